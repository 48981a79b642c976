/*
 * Runs a real client against a local HTTPS site served from the game folder and checks the
 * official-pack download: two packs load on the first load, the setting off fetches nothing, and a
 * stopped site leaves only the local heropacks folder. The constructor puts the same two packs on
 * the site and under servers/official.example, and each test reads everything the client printed
 * before checking the files left behind.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpsServer;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import standin.WebServer;

public class OfficialPacksTest {
    private final GameClient client;
    private final HttpsServer web;

    public OfficialPacksTest() throws Exception {
        client = new GameClient();
        web = WebServer.start(client.dir.resolve("site").toFile());
        // The marketplace list names the zips the site offers, one per line.
        client.write("site/heroes/heropacks/.marketplace", "one.zip\ntwo.zip\n");
        for (String folder : new String[] {"site/heroes/heropacks/", "servers/official.example/heropacks/"}) {
            client.pack(folder + "one.zip", "one", "One", "{}");
            client.pack(folder + "two.zip", "two", "Two", "{}");
        }
    }

    @After
    public void stopWeb() {
        web.stop(0);
    }

    @Test
    public void officialPacksLoadAtTheFirstLoadAndAreDeletedAfterInit() throws Exception {
        // Closing the input makes the client quit, so the returned output covers the whole
        // session.
        client.start().send("connect official.example");
        String output = client.close();

        assertTrue(output.contains("Finished downloading HeroPacks"));
        assertTrue(output.contains("[HeroPacks] Loaded 2 HeroPacks"));
        for (String file : new String[] {"one.zip", "two.zip", ".marketplace"}) {
            // The downloaded copies and their list must be gone once the client has quit.
            assertFalse(Files.exists(client.dir.resolve("cloudy/heropacks/" + file)));
        }
        assertTrue(output.contains("HeroPacks match, reload cancelled"));
    }

    @Test
    public void settingOffDownloadsNothing() throws Exception {
        client.write("config/betterheropackreloading.cfg", "general {\n    B:\"Load Official Server HeroPacks\"=false\n}\n");
        String output = client.start().close();

        assertFalse(output.contains("Loading official server HeroPacks"));
        // With the setting off, not even the download folder is made.
        assertFalse(Files.exists(client.dir.resolve("cloudy")));
    }

    @Test
    public void siteDownLoadsTheNormalFolder() throws Exception {
        // Stopping the site before the client starts makes the download fail.
        web.stop(0);
        client.pack("heropacks/local.zip", "local", "Local", "{}");
        String output = client.start().close();

        assertTrue(output.contains("Error downloading server HeroPacks"));
        // One pack, not three: after the error only local.zip is loaded.
        assertTrue(output.contains("[HeroPacks] Loaded 1 HeroPacks"));
    }
}
