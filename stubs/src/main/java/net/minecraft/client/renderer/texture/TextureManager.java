package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Stand-in for Minecraft's texture manager: binding finds the texture in assets/, as the game loads it. */
public class TextureManager {
    public void func_110577_a(ResourceLocation location) {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        if (ClassLoader.getSystemResource(path) == null) {
            System.out.println("[Texture] Missing texture " + location);
        }
    }
}
