package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

/** Stand-in for Minecraft 1.7.10's client: the player, the server data and the screen shown on the console. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityClientPlayerMP field_71439_g = new EntityClientPlayerMP();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen field_71462_r;
    private ServerData currentServerData;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public void func_71351_a(ServerData serverData) {
        currentServerData = serverData;
    }

    public ServerData func_147104_D() {
        return currentServerData;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    /** Shows a screen: Forge's GuiOpenEvent may replace it; it is laid out and drawn once. */
    public void func_147108_a(GuiScreen screen) {
        // Unlike Minecraft, this stub cannot cancel the opening, puts no main menu in place of a
        // null screen, and draws the screen once here instead of every frame.
        GuiOpenEvent event = new GuiOpenEvent(screen);
        MinecraftForge.EVENT_BUS.post(event);
        field_71462_r = event.gui;
        if (event.gui != null) {
            System.out.println("[Screen] " + event.gui.getClass().getSimpleName());
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            event.gui.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
            event.gui.func_73863_a(0, 0, 0F);
        }
    }
}
