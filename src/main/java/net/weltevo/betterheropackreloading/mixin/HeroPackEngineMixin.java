/*
 * When the engine is about to open the reload screen for a received hero pack packet,
 * cancelReloading parses its own copy of the packet and hands the data to bhpr$handleHeroPacks.
 * That method builds one HashedHeroPack per server domain, reports packs missing on either side or
 * differing in content, and returns the server packs only when a reload is needed. A null result
 * cancels the reload and tells the server the sync is finished; otherwise the server packs replace
 * CLIENT_HEROPACKS. A separate hook on init deletes temporarily downloaded packs once, after the
 * first load.
 */
package net.weltevo.betterheropackreloading.mixin;

import com.fiskmods.heroes.common.network.MessageHeroPacks;
import com.fiskmods.heroes.common.network.SHNetworkManager;
import com.fiskmods.heroes.pack.HeroPackEngine;
import com.fiskmods.heroes.pack.HeroPackSerializer;
import com.fiskmods.heroes.pack.IHeroPackObjectLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.sugar.Local;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;
import net.weltevo.betterheropackreloading.LogUtil;
import net.weltevo.betterheropackreloading.asm.LoadConfirmation;
import net.weltevo.betterheropackreloading.util.HashedHeroPack;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HeroPackEngine.class, remap = false)
public class HeroPackEngineMixin {
    /**
     * Engine field shared through the shadow; it is set to false here only when matching packs
     * cause the reload to be skipped.
     */
    @Shadow private boolean receivedAll;

    /**
     * Runs just before openReloadScreen is invoked, with buf holding the received packet bytes;
     * cancelling returns from onPlayerTick before the screen is opened.
     */
    @Inject(method = "onPlayerTick", at = @At(value = "INVOKE", target = "Lcom/fiskmods/heroes/common/proxy/CommonProxy;openReloadScreen()Ljava/lang/Runnable;"), cancellable = true)
    private void cancelReloading(TickEvent.PlayerTickEvent e, CallbackInfo ci, @Local(name = "buf") ByteBuf buf) {
        // Deserialize a separate copy of the received packet data
        HeroPackSerializer serializer = new HeroPackSerializer();
        try {
            // slice() shares the bytes but has its own reader index, so reading here leaves buf's
            // position unchanged for the engine's own use.
            serializer.fromBytes(buf.slice());
        } catch (IOException ex) {
            // If parsing fails, nothing is cancelled and the normal reload goes ahead.
            return;
        }

        Map<Object, Object>[] data = ((HeroPackSerializerAccessor)serializer).getData();
        if (data != null) {
            // Slot 0 holds the hero pack JSON entries; null means the server sent none, and the
            // reload is skipped only if the client has none either.
            if (data[0] == null) {
                if (BetterHeroPackReloading.CLIENT_HEROPACKS.isEmpty()) {
                    LogUtil.log("Server & client have no HeroPacks, reload cancelled");
                    ci.cancel();
                }
            } else {
                HashMap<String, HashedHeroPack> serverPacks = bhpr$handleHeroPacks(data);

                // Null is the "no reload needed" result of bhpr$handleHeroPacks.
                if (serverPacks == null) {
                    LogUtil.log("HeroPacks match, reload cancelled");
                    // The reload is skipped, so the finish message is sent to the server directly
                    // from here.
                    SHNetworkManager.wrapper.sendToServer(new MessageHeroPacks.FinishSync());
                    receivedAll = false;
                    ci.cancel();
                } else {
                    // The client record becomes the server's packs, which are the ones about to be
                    // reloaded, so later comparisons are made against them.
                    BetterHeroPackReloading.CLIENT_HEROPACKS.clear();
                    BetterHeroPackReloading.CLIENT_HEROPACKS.putAll(serverPacks);
                }
            }
        }
    }

    @Unique
    private static HashMap<String, HashedHeroPack> bhpr$handleHeroPacks(Map<Object, Object>[] data) {
        boolean reload = false;
        HashMap<String, HashedHeroPack> serverPacks = new HashMap<>();

        for (Map.Entry<Object, Object> heropackJson : data[0].entrySet()) {
            // Values are converted with String.valueOf, so non-string values still yield text to
            // parse.
            String jsonString = String.valueOf(heropackJson.getValue());

            JsonObject json = new JsonParser().parse(jsonString).getAsJsonObject();
            // The pack is keyed by the domain inside the JSON, not by the map key.
            String domain = json.get("domain").getAsString();
            HashedHeroPack pack = new HashedHeroPack(domain);
            serverPacks.put(domain, pack);
            pack.setHeropackJson(jsonString);
        }

        // Both directions are checked, so a pack only on the server and a pack only on the client
        // are each reported in chat.
        if (!serverPacks.keySet().equals(BetterHeroPackReloading.CLIENT_HEROPACKS.keySet())) {
            List<String> missingClient = bhpr$getMissing(serverPacks, BetterHeroPackReloading.CLIENT_HEROPACKS);
            List<String> missingServer = bhpr$getMissing(BetterHeroPackReloading.CLIENT_HEROPACKS, serverPacks);
            if (!missingClient.isEmpty()) {
                if (missingClient.size() == 1) {
                    LogUtil.sendMessage("&cHeroPack &e" + missingClient.get(0) + " &cfrom the server is missing on the client");
                } else {
                    LogUtil.sendMessage("&cHeroPacks &e" + String.join("&c, &e", missingClient) + " &cfrom the server are missing on the client");
                }
            }
            if (!missingServer.isEmpty()) {
                if (missingServer.size() == 1) {
                    LogUtil.sendMessage("&cHeroPack &e" + missingServer.get(0) + " &cfrom the client is missing on the server");
                } else {
                    LogUtil.sendMessage("&cHeroPacks &e" + String.join("&c, &e", missingServer) + " &cfrom the client are missing on the server");
                }
            }
            reload = true;
        }

        // Each loader's index() selects its slot in data; null loaders and empty slots are
        // skipped.
        for (IHeroPackObjectLoader loader : AbstractHeroPackSerializerAccessor.getLoaders()) {
            if (loader != null && data[loader.index()] != null) {
                for (Map.Entry<Object, Object> entry : data[loader.index()].entrySet()) {
                    Object key = entry.getKey();
                    if (key instanceof String) {
                        String location = (String) key;
                        // Keys look like "domain:name": for "abc:def", with a loader directory of
                        // "d/" and extension "json", the path becomes "assets/abc/d/def.json".
                        String[] split = location.split(":");
                        String domain = split[0];
                        String path = "assets/" + domain + "/" + loader.directory() + split[1] + "." + loader.fileExtension();

                        // Server files are stored under paths built like the zip entry names that
                        // HeroPackMixin records for client packs.
                        serverPacks.get(domain).addFile(path, String.valueOf(entry.getValue()));
                    }
                }
            }
        }

        // Content is compared only when the key sets already match, so each client lookup finds a
        // pack.
        if (!reload) {
            List<String> differentServer = new ArrayList<>();
            for (String domain : serverPacks.keySet()) {
                HashedHeroPack client = BetterHeroPackReloading.CLIENT_HEROPACKS.get(domain);
                if (!serverPacks.get(domain).equals(client)) {
                    // The display name is taken from the client's copy of the pack.
                    differentServer.add(client.getDisplayName());
                }
            }
            if (!differentServer.isEmpty()) {
                if (differentServer.size() == 1) {
                    LogUtil.sendMessage("&cServer version of HeroPack &e" + differentServer.get(0) + " &cdoesn't match the client's");
                } else {
                    LogUtil.sendMessage("&cServer versions of HeroPacks &e" + String.join("&c, &e", differentServer) + " &cdon't match the client's");
                }

                reload = true;
            }
        }

        return reload ? serverPacks : null;
    }

    @Unique
    private static List<String> bhpr$getMissing(HashMap<String, HashedHeroPack> heropacks, HashMap<String, HashedHeroPack> otherHeropacks) {
        List<String> missing = new ArrayList<>();
        for (String heropack : heropacks.keySet()) {
            if (!otherHeropacks.containsKey(heropack)) {
                missing.add(heropacks.get(heropack).getDisplayName());
            }
        }
        return missing;
    }

    @Inject(method = "init", at = @At("RETURN"))
    private static void deleteTempPacks(Side side, MinecraftServer server, CallbackInfo ci) {
        // Runs only once: on the client, on the first load, when downloading was allowed;
        // FIRST_LOAD is cleared so later inits skip this.
        if (side.isClient() && BetterHeroPackReloading.FIRST_LOAD && LoadConfirmation.ALLOWED_DOWNLOAD) {
            BetterHeroPackReloading.FIRST_LOAD = false;
            try {
                for (String temp : BetterHeroPackReloading.TEMP_DOWNLOADED) {
                    // Each recorded temporary name is resolved inside cloudy/heropacks.
                    Files.deleteIfExists(Paths.get("cloudy/heropacks", temp));
                }
                BetterHeroPackReloading.TEMP_DOWNLOADED.clear();
                // The .marketplace directory is removed only if it is empty; otherwise
                // DirectoryNotEmptyException is thrown and ignored below.
                Files.deleteIfExists(Paths.get("cloudy/heropacks/.marketplace"));
            } catch (DirectoryNotEmptyException ex) {
                // Ignore (if we have a dir created that has packs, it won't delete)
            } catch (IOException ex) {
                BetterHeroPackReloading.LOGGER.error("Error deleting temporary packs", ex);
            }
        }
    }
}
