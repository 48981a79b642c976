/*
 * Starts a fresh client and checks what it writes at startup: a config with official-pack loading
 * on and debug mode off, a mod log showing official packs loading, and a gzip archive of the
 * previous run's mod log. The archive name carries today's date and the number of the game's own
 * archive of that day, or 0 without one. A -2 suffix is added when that name is already taken.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class StartTest {
    private static final String DATE = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static String gunzip(GameClient client, String name) throws Exception {
        try (InputStream in = new GZIPInputStream(Files.newInputStream(client.dir.resolve(name)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads one byte at a time until -1 marks the end of the decompressed stream.
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return out.toString("UTF-8");
        }
    }

    @Test
    public void startWritesTheConfigAndArchivesTheLastLog() throws Exception {
        GameClient client = new GameClient();
        client.write("logs/betterheropackreloading/latest.log", "[00:00:00] last run\n");
        // The game's own archive of its last log: the mod's archive takes its number.
        client.write("logs/" + DATE + "-1.log.gz", "");
        String output = client.start().close();

        assertTrue(output.contains("[Screen] GuiMainMenu"));
        assertFalse(output.contains("UpdateJavaScreen"));
        String config = client.read("config/betterheropackreloading.cfg");
        assertTrue(config.contains("B:\"Load Official Server HeroPacks\"=true"));
        assertTrue(config.contains("B:\"Debug Mode\"=false"));
        assertTrue(client.log().contains("Loading official server HeroPacks"));
        // Number 1 comes from the game's archive, and the archive holds the old log unchanged.
        assertEquals("[00:00:00] last run\n", gunzip(client, "logs/betterheropackreloading/" + DATE + "-1.log.gz"));
    }

    @Test
    public void archiveWithoutAGameArchiveIsNumberedZeroAndATakenNameGetsASuffix() throws Exception {
        GameClient client = new GameClient();
        client.write("logs/betterheropackreloading/latest.log", "[00:00:00] last run\n");
        client.write("logs/betterheropackreloading/" + DATE + "-0.log.gz", "");
        client.start().close();

        // With no game archive the number is 0, and since <date>-0.log.gz already exists the new
        // one becomes <date>-0-2.log.gz.
        assertEquals("[00:00:00] last run\n", gunzip(client, "logs/betterheropackreloading/" + DATE + "-0-2.log.gz"));
    }
}
