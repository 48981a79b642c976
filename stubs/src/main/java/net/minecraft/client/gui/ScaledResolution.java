package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft's GUI scale: the largest factor that leaves at least 320x240. */
public class ScaledResolution {
    private int scaleFactor = 1;
    private final int width;
    private final int height;

    /**
     * mc is ignored, so the game's GUI Scale option never caps the factor here.
     */
    public ScaledResolution(Minecraft mc, int displayWidth, int displayHeight) {
        while (displayWidth / (scaleFactor + 1) >= 320 && displayHeight / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
        width = displayWidth / scaleFactor;
        height = displayHeight / scaleFactor;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }

    public int func_78325_e() {
        return scaleFactor;
    }
}
