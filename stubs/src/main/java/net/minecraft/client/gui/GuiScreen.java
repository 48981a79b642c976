package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Stand-in for Minecraft's screen: drawing does nothing but print its text and buttons. */
public class GuiScreen {
    public Minecraft field_146297_k;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q;

    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) {
            System.out.println("[Button " + button.field_146127_k + "] " + button.field_146126_j);
        }
    }

    protected void func_146284_a(GuiButton button) {
    }

    /** The console's click: presses the button with this id, as a mouse click on it would. */
    public void clickButton(int id) {
        // Unlike a mouse click in Minecraft, this presses the button without checking that it is
        // enabled, visible or under the cursor, and plays no sound.
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.field_146127_k == id) {
                func_146284_a(button);
            }
        }
    }

    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) {
    }

    protected void func_73734_a(int left, int top, int right, int bottom, int color) {
    }

    public void func_73729_b(int x, int y, int u, int v, int width, int height) {
    }
}
