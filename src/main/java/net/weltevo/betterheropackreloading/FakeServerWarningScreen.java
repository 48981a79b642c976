/*
 * Shows a full-screen warning before joining a server, with a framed background, a logo, a title,
 * two lines of text and two buttons. Button 0 saves a server entry and connects to one fixed
 * address. Button 1 waits and then connects to another fixed address. Pressing any button clears
 * BetterHeroPackReloading.hasFakeServerScreenOpened.
 */
package net.weltevo.betterheropackreloading;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class FakeServerWarningScreen extends GuiScreen {

    private static final ResourceLocation logo = new ResourceLocation("betterheropackreloading", "textures/gui/cloudy-pixel-logo.png");

    public FakeServerWarningScreen() {
        super();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73866_w_() {
        super.func_73866_w_();
        // Both buttons share an x 100 left of field_146294_l / 2. They sit 48 and 70 below
        // field_146295_m / 2, just under the text lines drawn at +15 and +30.
        this.field_146292_n.add(new GuiButton(0, this.field_146294_l / 2 - 100, this.field_146295_m / 2 + 48, "Join Official Server"));
        this.field_146292_n.add(new GuiButton(1, this.field_146294_l / 2 - 100, this.field_146295_m / 2 + 70, "Continue to Server"));
    }

    @Override
    protected void func_146284_a(GuiButton b) {
        // The button id set in the init override picks the target. Both targets use port 25565 and
        // give GuiConnecting a multiplayer screen over a new main menu as its parent.
        if (b.field_146127_k == 0) {
            Minecraft.func_71410_x().func_71351_a(new ServerData("FiskHeroes Official Server", "heroes.fiskmods.com"));
            Minecraft.func_71410_x().func_147108_a(new GuiConnecting(new GuiMultiplayer(new GuiMainMenu()), Minecraft.func_71410_x(), "heroes.fiskmods.com", 25565));
        }
        if (b.field_146127_k == 1) {
            try {
                // Pauses the calling thread for 4200 ms before the connection screen opens.
                Thread.sleep(4200);
                Minecraft.func_71410_x().func_147108_a(new GuiConnecting(new GuiMultiplayer(new GuiMainMenu()), Minecraft.func_71410_x(), "playfiskheroes.net", 25565));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // This runs after any button, whatever its id, so the flag is cleared once either choice
        // is made.
        BetterHeroPackReloading.hasFakeServerScreenOpened = false;
    }

    @Override
    public void func_73863_a(int x, int y, float partialTicks) {
        // Both gradient ends use the same colour, so the fill is flat. The four thin rectangles
        // that follow form a frame 5 units thick, starting 5 units in from each edge.
        this.func_73733_a(0, 0, this.field_146294_l, this.field_146295_m, 0xFF4F69C1, 0xFF4F69C1);
        this.func_73734_a(5, 5, 10, this.field_146295_m - 5, -1);
        this.func_73734_a(this.field_146294_l - 5, 5, this.field_146294_l - 10, this.field_146295_m - 5, -1);
        this.func_73734_a(5, 5, this.field_146294_l - 10, 10, -1);
        this.func_73734_a(5, this.field_146295_m - 5, this.field_146294_l - 10, this.field_146295_m - 10, -1);

        int guiScale = new ScaledResolution(field_146297_k, field_146297_k.field_71443_c, field_146297_k.field_71440_d).func_78325_e();
        float imageY = this.field_146297_k.field_71440_d * 0.24F / guiScale;
        float scale = this.field_146297_k.field_71440_d / 1080F * 0.65F;

        // Logo placement depends on guiScale. For example, with field_71440_d at 1080, guiScale 2
        // gives imageY 1080*0.25/2 = 135 and scale 0.6. guiScale 3 keeps imageY at 1080*0.24/3 =
        // 86.4 with scale 0.5, and guiScale 4 uses scale 0.35.
        if (guiScale == 2 && this.field_146297_k.field_71440_d >= 600) {
            imageY = this.field_146297_k.field_71440_d * 0.25F / guiScale;
            scale = this.field_146297_k.field_71440_d / 1080F * 0.6F;
        }

        if (guiScale == 3) {
            scale = this.field_146297_k.field_71440_d / 1080F * 0.5F;
        }

        if (guiScale == 4) {
            scale = this.field_146297_k.field_71440_d / 1080F * 0.35F;
        }

        GL11.glPushMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(logo);
        GL11.glTranslatef(this.field_146294_l / 2F, imageY, 0F);
        GL11.glScalef(scale, scale, scale);
        // Drawing the 256 by 256 region from -128 centres it on the translated point before the
        // scale is applied.
        this.func_73729_b(-128, -128, 0, 0, 256, 256);
        GL11.glPopMatrix();

        drawScaledString("⚠ Unofficial Server ⚠", this.field_146294_l / 2, this.field_146295_m / 2 - 15, 2.25F, -1);
        drawScaledString("You are trying to connect to an unofficial server.", this.field_146294_l / 2, this.field_146295_m / 2 + 15, 1.0F, -1);
        drawScaledString("If you meant to do this, please click Continue below.", this.field_146294_l / 2, this.field_146295_m / 2 + 30, 1.0F, -1);

        super.func_73863_a(x, y, partialTicks);
    }

    /**
     * Dividing x and y by scale cancels the GL scale, so the text is centred on (x, y) in unscaled
     * units. For example, scale 2.25 and x 240 give 106 in scaled units, and half the measured
     * text width is subtracted from that.
     */
    private void drawScaledString(String s, int x, int y, float scale, int color) {
        GL11.glPushMatrix();
        GL11.glScalef(scale, scale, scale);
        float scaledX = x / scale;
        float scaledY = y / scale;
        field_146289_q.func_78276_b(s, (int) scaledX - field_146289_q.func_78256_a(s) / 2, (int) scaledY, color);
        GL11.glPopMatrix();
    }
}
