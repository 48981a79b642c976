package net.minecraft.util;

/** Stand-in for Minecraft's resource location: "domain:path", domain "minecraft" when none is given. */
public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain.toLowerCase();
        this.path = path;
    }

    public ResourceLocation(String location) {
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft", location.substring(location.indexOf(':') + 1));
    }

    public String func_110624_b() {
        return domain;
    }

    public String func_110623_a() {
        return path;
    }

    /**
     * Without the game's equals and hashCode, equal locations are distinct map keys.
     */
    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
