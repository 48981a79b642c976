package net.minecraft.client.gui;

/** Stand-in for Minecraft's button. */
public class GuiButton {
    public int field_146127_k;
    public String field_146126_j;

    /**
     * x and y are ignored here, while Minecraft's button keeps them as its position.
     */
    public GuiButton(int id, int x, int y, String text) {
        field_146127_k = id;
        field_146126_j = text;
    }
}
