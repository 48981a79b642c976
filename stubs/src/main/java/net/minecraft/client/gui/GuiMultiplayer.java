package net.minecraft.client.gui;

/** Stand-in for Minecraft's server list screen. */
public class GuiMultiplayer extends GuiScreen {
    public GuiMultiplayer(GuiScreen parent) {
    }
}
