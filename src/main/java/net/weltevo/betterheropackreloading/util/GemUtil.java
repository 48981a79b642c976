package net.weltevo.betterheropackreloading.util;

import com.google.common.collect.ImmutableSet;

import net.minecraft.util.IIcon;

/**
 * Looks up a gem icon and glow colour by player UUID string. CREATORS is checked before BLUE, so a
 * UUID in both gets the creators gem.
 */
public class GemUtil {
    //Uuids of people who have the creators gem
    public static final ImmutableSet<String> CREATORS = ImmutableSet.of(
            "00000000-0000-4000-8000-000000000001",
            "00000000-0000-4000-8000-000000000002"
    );
    /**
     * Not assigned here; stays null until something assigns it.
     */
    public static IIcon CREATORS_GEM_ICON;
    /**
     * Components scaled to 0..1, e.g. 151/255 ≈ 0.592.
     */
    public static final float[] CREATORS_GEM_RGB = { 151f / 255f, 132f / 255f, 232f / 255f };

    //Uuids of people who have the "blue" gem
    public static final ImmutableSet<String> BLUE = ImmutableSet.of(
            "00000000-0000-4000-8000-000000000003"
    );
    public static IIcon BLUE_GEM_ICON;
    public static final float[] BLUE_GEM_RGB = { 120f / 255f, 127f / 255f, 227f / 255f };

    //get if we have a gem with this uuid
    public static boolean hasGem(String uuid) {
        return (CREATORS.contains(uuid) || BLUE.contains(uuid));
    }

    //get icon for that gem
    public static IIcon getIIconFor(String uuid) {
        if (CREATORS.contains(uuid)) {
            return CREATORS_GEM_ICON;
        }
        if (BLUE.contains(uuid)) {
            return BLUE_GEM_ICON;
        }
        // null for a UUID with no gem; hasGem tells the cases apart beforehand.
        return null;
    }

    //get rgb for a gem (for rendering glow)
    public static float[] getRGBFor(String uuid) {
        if (CREATORS.contains(uuid)) {
            return CREATORS_GEM_RGB;
        }
        if (BLUE.contains(uuid)) {
            return BLUE_GEM_RGB;
        }
        return null;
    }
}
