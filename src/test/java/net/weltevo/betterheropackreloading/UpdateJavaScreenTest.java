/*
 * Reports Java 1.8.0_51 in the test's own client and checks that the update screen replaces the
 * main menu, after which the main menu follows.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertTrue;

import net.minecraft.client.main.Main;

import org.junit.Test;

public class UpdateJavaScreenTest {
    @Test
    public void outdatedJavaShowsTheScreenOnceInPlaceOfTheMainMenu() throws Exception {
        // Set before Main.start: update 51 is below 101, so canDownload returns false.
        System.setProperty("java.version", "1.8.0_51");
        String output = GameClient.capture(() -> {
            Main.start();
            Main.run("click 0");
            Main.run("click 1");
        });

        assertTrue(output, output.endsWith("[Screen] UpdateJavaScreen\n"
                + "\u26a0 Outdated Java \u26a0\n"
                + "Your current version of Java (1.8.0_51) is outdated\n"
                + "Server HeroPacks could not be downloaded automatically\n"
                + "[Button 0] Update\n[Button 1] Continue\n"
                + "[Screen] GuiMainMenu\n"));
    }
}
