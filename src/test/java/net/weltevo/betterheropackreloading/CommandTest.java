/*
 * Exercises the /bhpr client command and its long alias in separate client processes driven
 * through GameClient, and, for usage and completion, in the test's own client. It checks that
 * forcereload rereads the pack files, so a later join finds them equal to the server's. It also
 * checks that a broken pack gives one chat line plus a stack trace in the mod's log, and that
 * debug uploads that log and prints a link.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsServer;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.client.ClientCommandHandler;

import org.junit.Test;

import standin.WebServer;

public class CommandTest {
    @Test
    public void forcereloadRebuildsTheClientPacksFromChangedOnes() throws Exception {
        GameClient client = new GameClient();
        client.pack("heropacks/alpha.zip", "alpha", "Alpha", "{}");
        client.pack("servers/changed.example/heropacks/alpha.zip", "alpha", "Alpha", "{\"changed\": true}");
        client.start();
        // The client starts with an alpha that differs from the changed.example copy, and only
        // then is its file given the server's content, so the join matches only if forcereload
        // reread the folder.
        client.pack("heropacks/alpha.zip", "alpha", "Alpha", "{\"changed\": true}");
        client.send("/bhpr forcereload");
        client.send("connect changed.example");
        String output = client.close();

        assertTrue(output.contains("HeroPacks match, reload cancelled"));
    }

    @Test
    public void forcereloadOfABrokenPackFailsWithAChatLineAndTheStackInTheLog() throws Exception {
        GameClient client = new GameClient();
        client.start();
        // Written after start, so only forcereload meets this pack; its heropack.json ends after a
        // key and cannot parse.
        client.zip("heropacks/broken.zip", "heropack.json", "{\"domain\": ");
        client.send("/bhpr forcereload");
        String output = client.close();

        assertTrue(output.contains("[CHAT] Failed to reload resources. Check the logs for more information."));
        // The log carries the stack trace, whose first frame is HeroPackLoader.reload.
        assertTrue(client.log().contains("Failed to reload resources with exception:\n[com.fiskmods.heroes.pack.HeroPackLoader.reload("));
    }

    @Test
    public void debugUploadsTheLogAndLinksIt() throws Exception {
        GameClient client = new GameClient();
        // Started on the client's site folder before the client, and the upload is read back from
        // site/<id> below.
        HttpsServer web = WebServer.start(client.dir.resolve("site").toFile());
        try {
            client.start().send("/bhpr debug");
            String output = client.close();

            // The captured id names the stored upload, which must equal the whole log.
            Matcher link = Pattern.compile("\\[CHAT] Log uploaded to: https://mclo.gs/(\\w+)").matcher(output);
            assertTrue(output, link.find());
            assertEquals(client.log(), client.read("site/" + link.group(1)));
            assertTrue(output.contains("[CHAT] Click the link above to copy the URL to your clipboard."));

            // An empty log is refused, and the answer has no url.
            client = new GameClient();
            client.start();
            // Emptying the log after start leaves debug nothing to upload.
            client.write("logs/betterheropackreloading/latest.log", "");
            client.send("/bhpr debug");
            assertTrue(client.close().contains("[CHAT] Failed to upload log."));
        } finally {
            // In finally, so a failed assertion still stops the server.
            web.stop(0);
        }
    }

    @Test
    public void usageForNoArgumentAndCompletionOfTheFirstOne() throws Exception {
        // Runs in this JVM so ClientCommandHandler.instance and the player stay reachable for the
        // completion checks.
        String output = GameClient.capture(() -> {
            Main.start();
            Main.run("/bhpr");
            Main.run("/betterheropackreloading unknown");
        });

        assertTrue(output.endsWith("[CHAT] Usage: /betterheropackreloading <debug|forcereload>\n"));
        ClientCommandHandler commands = ClientCommandHandler.instance;
        Minecraft mc = Minecraft.func_71410_x();
        // Completion filters the two subcommands by the typed prefix and gives null once the first
        // argument is finished.
        assertEquals(Arrays.asList("debug"), commands.func_71558_b(mc.field_71439_g, "/bhpr d"));
        assertEquals(Arrays.asList("debug", "forcereload"), commands.func_71558_b(mc.field_71439_g, "/bhpr "));
        assertNull(commands.func_71558_b(mc.field_71439_g, "/bhpr debug "));
    }
}
