/*
 * Shows a full-screen notice that the running Java version is outdated and server HeroPacks could
 * not be downloaded, with a logo, three centred text lines and two buttons. One method adds the
 * two buttons to the screen's button list. The button handler opens a web page for id 0, or
 * replaces this screen with a new main menu for id 1. The draw method paints the background, a
 * white frame, the scaled logo and the text, then calls the superclass.
 */
package net.weltevo.betterheropackreloading;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class UpdateJavaScreen extends GuiScreen {

    private static final ResourceLocation logo = new ResourceLocation(
            "betterheropackreloading",
            "textures/gui/cloudy-pixel-logo.png");

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Both buttons start 100 left of centre and sit 22 apart vertically; the handler switches
        // on their ids 0 and 1.
        field_146292_n.add(new GuiButton(0,
                field_146294_l / 2 - 100,
                field_146295_m / 2 + 48,
                "Update"));
        field_146292_n.add(new GuiButton(1,
                field_146294_l / 2 - 100,
                field_146295_m / 2 + 70,
                "Continue"));
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Update does nothing when java.awt.Desktop is unsupported, and browser failures are only
        // printed.
        if (button.field_146127_k == 0 && Desktop.isDesktopSupported()) {
            try {
                String url = "https://mod-site.example/heroes/java";
                // The launcher name becomes an extra path segment unless it equals "unknown", so
                // "abc" gives a URL ending in /java/abc.
                if (!BetterHeroPackReloading.LAUNCHER.equals("unknown"))
                    url += '/' + BetterHeroPackReloading.LAUNCHER;
                Desktop.getDesktop().browse(new URI(url));
            } catch (IOException | URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if (button.field_146127_k == 1) // continue
            Minecraft.func_71410_x().func_147108_a(new GuiMainMenu());
    }

    @Override
    public void func_73863_a(int x, int y, float partialTicks) {
        // Cloudy Blue (background)
        func_73733_a(0, 0, field_146294_l, field_146295_m, 0xFF4F69C1, 0xFF4F69C1);

        // Four white bars 5 wide, inset 5 from each edge, form a frame.
        func_73734_a(5, 5, 10, field_146295_m - 5, 0xFFFFFFFF);
        func_73734_a(field_146294_l - 5, 5, field_146294_l - 10, field_146295_m - 5, 0xFFFFFFFF);
        func_73734_a(5, 5, field_146294_l - 10, 10, 0xFFFFFFFF);
        func_73734_a(5, field_146295_m - 5, field_146294_l - 10, field_146295_m - 10, 0xFFFFFFFF);

        ScaledResolution scaledRes = new ScaledResolution(
                this.field_146297_k,
                this.field_146297_k.field_71443_c,
                this.field_146297_k.field_71440_d);
        int scale = scaledRes.func_78325_e();

        // Logo position and size follow the real display height, not the scaled height; for
        // example, height 1080 at scale 2 takes the branch below, giving imgY 1080*0.25/2 = 135
        // and imgScale 0.6.
        float imgY = field_146297_k.field_71440_d * 0.24F / scale;
        float imgScale = field_146297_k.field_71440_d / 1080F * 0.65F;

        if (scale == 2 && field_146297_k.field_71440_d >= 600) {
            imgY = field_146297_k.field_71440_d * 0.25F / scale;
            imgScale = field_146297_k.field_71440_d / 1080F * 0.6F;
        }
        if (scale == 3)
            imgScale = field_146297_k.field_71440_d / 1080F * 0.5F;
        if (scale == 4)
            imgScale = field_146297_k.field_71440_d / 1080F * 0.35F;

        GL11.glPushMatrix(); // Title
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(logo);
        GL11.glTranslatef(field_146294_l / 2F, imgY, 0F);
        GL11.glScalef(imgScale, imgScale, imgScale);
        // The 256x256 region is drawn from -128,-128 so that it is centred on the translated point
        // at any scale.
        func_73729_b(-128, -128, 0, 0, 256, 256);
        GL11.glPopMatrix();

        drawScaledString("\u26a0 Outdated Java \u26a0",
                field_146294_l / 2,
                field_146295_m / 2 - 15,
                2.25F, 0xFFFFFFFF);
        drawScaledString(
                "Your current version of Java (" + System.getProperty("java.version") + ") is outdated",
                field_146294_l / 2,
                field_146295_m / 2 + 15,

                1.4F, 0xFFFFFFFF);
        drawScaledString(
                "Server HeroPacks could not be downloaded automatically",
                field_146294_l / 2,
                field_146295_m / 2 + 30,
                1.0F, 0xFFFFFFFF);

        // Runs after the custom drawing, so whatever the superclass draws appears on top of it.
        super.func_73863_a(x, y, partialTicks);
    }

    private void drawScaledString(String text, int x, int y, float scale, int color) {
        GL11.glPushMatrix();
        GL11.glScalef(scale, scale, scale);
        // Dividing by scale cancels glScalef, so the text lands at x,y on screen; for example, x
        // 200 at scale 2 becomes 100, which is drawn back at 200.
        float xScaled = x / scale;
        float yScaled = y / scale;
        field_146289_q.func_78276_b(
                text,
                (int) xScaled - field_146289_q.func_78256_a(text) / 2,
                (int) yScaled,
                color);
        GL11.glPopMatrix();
    }

}
