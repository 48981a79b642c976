/*
 * Client side of the mod: at initialization it registers the /bhpr client command and subscribes
 * itself to the Forge event bus, which is what lets onGuiOpen swap screens. Connecting to one
 * particular host is turned into a warning screen, and the main menu is replaced at most once by a
 * Java-update screen when official-pack loading is on but LoadConfirmation.canDownload refuses.
 * The static maps and lists hold pack state that other classes read and fill. gatherPacksFromURL
 * fetches a listing file and then each pack it names over one HTTP client, recording the names in
 * TEMP_DOWNLOADED.
 */
package net.weltevo.betterheropackreloading;

import com.google.gson.Gson;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.weltevo.betterheropackreloading.asm.LoadConfirmation;
import net.weltevo.betterheropackreloading.command.BHPRCommand;
import net.weltevo.betterheropackreloading.util.HashedHeroPack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

import org.apache.commons.io.FileUtils;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = BetterHeroPackReloading.MODID, name = "Better HeroPack Reloading", version = "1.0")
public class BetterHeroPackReloading {
    public static final String MODID = "betterheropackreloading";
    public static final Logger LOGGER = LogManager.getLogger(MODID);
    public static final Logger DEBUG_LOGGER = LogManager.getLogger(MODID + "-debug");
    public static final Gson GSON = new Gson();
    /** The packs the client holds, by domain, fingerprinted as they are discovered. */
    public static final HashMap<String, HashedHeroPack> CLIENT_HEROPACKS = new HashMap<>();
    public static final Map<String, HashMap<Object, Object>> heropackJsonMaps = new HashMap<>();
    /** File names of the official server's packs downloaded into cloudy/heropacks. */
    public static final List<String> TEMP_DOWNLOADED = new ArrayList<>();
    public static final String LAUNCHER = System.getProperty("minecraft.launcher.brand", "unknown");
    private static final String OFFICIAL_PACKS_URL = "https://mod-site.example/heroes/heropacks/";
    public static boolean FIRST_LOAD = true;
    /**
     * Set before the warning is shown, so the next GuiConnecting for that host is let through
     * rather than intercepted again.
     */
    public static boolean hasFakeServerScreenOpened = false;
    /**
     * Private and only set here, so the update screen replaces the main menu at most once per run.
     */
    private static boolean updateJavaScreenShown = false;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        ClientCommandHandler.instance.registerCommand(new BHPRCommand());
        // Without this registration onGuiOpen would never receive GuiOpenEvent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        // May be null when no server is selected; the null test in the condition below comes
        // before the split.
        ServerData server = Minecraft.func_71410_x().func_147104_D();
        // Only the text before the first ':' in field_78845_b is compared, ignoring case, so an
        // entry such as HOST:25565 still matches.
        if (event.gui instanceof GuiConnecting && !hasFakeServerScreenOpened && server != null && server.field_78845_b.split(":")[0].equalsIgnoreCase("playfiskheroes.net")) {
            hasFakeServerScreenOpened = true;
            // Replacing event.gui opens the warning in place of the connect screen, so this
            // connection does not start.
            event.gui = new FakeServerWarningScreen();
        } else if (event.gui instanceof GuiMainMenu && !updateJavaScreenShown && Config.LOAD_OFFICIAL_SERVER_PACKS && !LoadConfirmation.canDownload()) {
            updateJavaScreenShown = true;
            event.gui = new UpdateJavaScreen();
        }
    }

    /** A pack domain as a resource domain: lower case, with anything but letters, digits, '_', '-' and '.' made '_'. */
    public static String replaceProblematicCharacters(String domain) {
        // Locale.ROOT keeps lower-casing the same whatever the user's locale; for example "My
        // Pack!" becomes "my pack!" and then "my_pack_".
        return domain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
    }

    /** Downloads the listing of the official server's packs (a file name a line), then each pack, into cloudy/heropacks. */
    public static void gatherPacksFromURL() throws IOException {
        // Relative to the working directory; copyInputStreamToFile creates any missing parent
        // folders.
        File folder = new File("cloudy/heropacks");
        // One client serves the listing and every pack, and try-with-resources closes it even when
        // a download throws, which ends the loop and passes the IOException on.
        try (CloseableHttpClient client = createHttpClient()) {
            File listing = new File(folder, ".marketplace");
            download(client, OFFICIAL_PACKS_URL + ".marketplace", listing);
            // A listing "one.zip\ntwo.zip\n" yields two downloads, to cloudy/heropacks/one.zip and
            // two.zip; blank lines are skipped.
            for (String line : FileUtils.readLines(listing, "UTF-8")) {
                String name = line.trim();
                if (!name.isEmpty()) {
                    download(client, OFFICIAL_PACKS_URL + name, new File(folder, name));
                    // Added only after its download succeeded, so a failed name is never recorded,
                    // though earlier ones stay.
                    TEMP_DOWNLOADED.add(name);
                }
            }
        }
    }

    private static void download(CloseableHttpClient client, String url, File file) throws IOException {
        try (CloseableHttpResponse response = client.execute(new HttpGet(url))) {
            // Any status other than exactly 200 becomes an IOException carrying the status line;
            // the response is closed either way.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new IOException("Failed to download " + url + ": " + response.getStatusLine());
            }
            // Writes the whole body to the file, replacing an earlier copy.
            FileUtils.copyInputStreamToFile(response.getEntity().getContent(), file);
        }
    }

    /** Honours the JVM's trust store and proxy settings. */
    public static CloseableHttpClient createHttpClient() {
        return HttpClients.createSystem();
    }
}
