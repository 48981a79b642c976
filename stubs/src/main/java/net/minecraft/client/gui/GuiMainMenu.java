package net.minecraft.client.gui;

/** Stand-in for Minecraft's main menu. */
public class GuiMainMenu extends GuiScreen {
}
