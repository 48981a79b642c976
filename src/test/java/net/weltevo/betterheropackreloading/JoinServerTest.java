/*
 * Joins servers whose packs the client folder holds under servers/<host>/heropacks and compares
 * them with its own heropacks folder. Identical sets skip the reload, while a changed, missing or
 * extra pack is named in chat and the server's packs are loaded. No packs on either side also
 * skips the reload. The last test compares HashedHeroPack values directly: equality follows
 * content and ignores whitespace in heropack.json.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.weltevo.betterheropackreloading.util.HashedHeroPack;

import org.junit.Test;

public class JoinServerTest {
    /** What the client printed from joining the server up to the next join. */
    private static String join(String output, String host) {
        // A host never connected gives start -1, and substring then throws; for "Connected to
        // a…Connected to b…" and host a, the slice ends where b's line begins.
        int start = output.indexOf("Connected to " + host);
        int next = output.indexOf("Connected to", start + 1);
        return output.substring(start, next < 0 ? output.length() : next);
    }

    @Test
    public void matchingPacksSkipTheReloadAndAChangedOneIsNamedAndReloaded() throws Exception {
        GameClient client = new GameClient();
        // All three folders get identical alpha and beta packs; only changed.example's beta is
        // then overwritten.
        for (String folder : new String[] {"heropacks/", "servers/same.example/heropacks/", "servers/changed.example/heropacks/"}) {
            client.pack(folder + "alpha.zip", "alpha", "Alpha", "{}");
            client.pack(folder + "beta.zip", "beta", "Beta", "{}");
        }
        client.pack("servers/changed.example/heropacks/beta.zip", "beta", "Beta", "{\"changed\": true}");
        client.start();
        client.send("connect same.example");
        client.send("connect changed.example");
        String output = client.close();

        // Matching sets stop before any reload, and the message reaches both the console and the
        // mod's log.
        assertTrue(join(output, "same.example").contains("HeroPacks match, reload cancelled"));
        assertFalse(join(output, "same.example").contains("Reloading HeroPacks"));
        assertTrue(client.log().contains("HeroPacks match, reload cancelled"));
        String changed = join(output, "changed.example");
        assertTrue(changed.contains("[CHAT] Server version of HeroPack Beta doesn't match the client's"));
        // Two reloaded packs show that the whole server set is loaded, not only the changed beta.
        assertTrue(changed.contains("[HeroPacks] Reloaded 2 HeroPacks from the server"));
    }

    @Test
    public void missingPacksAreNamedOneOrSeveralOnEitherSide() throws Exception {
        GameClient client = new GameClient();
        client.pack("heropacks/alpha.zip", "alpha", "Alpha", "{}");
        client.pack("heropacks/beta.zip", "beta", "Beta", "{}");
        client.pack("servers/fewer.example/heropacks/alpha.zip", "alpha", "Alpha", "{}");
        for (String pack : new String[] {"alpha", "beta", "gamma"}) {
            client.pack("servers/more.example/heropacks/" + pack + ".zip", pack, pack.toUpperCase(), "{}");
        }
        client.start();
        client.send("connect fewer.example");
        client.send("connect more.example");
        String output = client.close();

        String fewer = join(output, "fewer.example");
        assertTrue(fewer.contains("[CHAT] HeroPack Beta from the client is missing on the server"));
        assertTrue(fewer.contains("Reloaded 1 HeroPacks from the server"));
        // The client now holds the packs of the server it joined last.
        String more = join(output, "more.example");
        // Display names here are upper case; several missing packs share one line joined by ", "
        // in no fixed order, hence the alternation.
        assertTrue(more.matches("(?s).*\\[CHAT] HeroPacks (BETA, GAMMA|GAMMA, BETA) from the server are missing on the client.*"));
        assertTrue(more.contains("Reloaded 3 HeroPacks from the server"));
    }

    @Test
    public void noPacksOnEitherSideSkipTheReload() throws Exception {
        GameClient client = new GameClient();
        client.start().send("connect empty.example");
        String output = client.close();

        assertTrue(output.contains("Server & client have no HeroPacks, reload cancelled"));
        assertFalse(output.contains("Reloading HeroPacks"));
    }

    /**
     * Built in memory, without a client: one domain, one heropack.json text and one hero file.
     */
    private static HashedHeroPack pack(String heropackJson, String hero) {
        HashedHeroPack pack = new HashedHeroPack("alpha");
        pack.setHeropackJson(heropackJson);
        pack.addFile("assets/alpha/heroes/hero.json", hero);
        return pack;
    }

    @Test
    public void packsCompareByContentIgnoringWhitespaceInHeropackJson() {
        HashedHeroPack client = pack("{\"domain\":\"alpha\",\"name\":\"Alpha\"}", "{}");

        // Reformatted JSON with the same values is equal; a changed name value or a changed hero
        // file is not.
        assertEquals(client, pack("{\n  \"domain\": \"alpha\",\n  \"name\": \"Alpha\"\n}\n", "{}"));
        assertFalse(client.equals(pack("{\"domain\":\"alpha\",\"name\":\"Alpha 2\"}", "{}")));
        assertFalse(client.equals(pack("{\"domain\":\"alpha\",\"name\":\"Alpha\"}", "{\"changed\": true}")));
    }
}
