/*
 * Swaps the packs directory passed into HeroPackLoader.reload before it runs. Each reload first
 * clears the recorded client packs. On the first load, when downloading is allowed, it downloads
 * the server packs and points the loader at cloudy/heropacks; any other case keeps the directory
 * the caller gave.
 */
package net.weltevo.betterheropackreloading.mixin;

import com.fiskmods.heroes.pack.HeroPackEngine;
import com.fiskmods.heroes.pack.HeroPackLoader;

import java.io.File;

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;
import net.weltevo.betterheropackreloading.LogUtil;
import net.weltevo.betterheropackreloading.asm.LoadConfirmation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = HeroPackLoader.class, remap = false)
public class HeroPackLoaderMixin {
    @ModifyVariable(method = "reload", at = @At("HEAD"), argsOnly = true, name = "packs")
    private static File loadOfficialServerPacks(File value) {
        // Cleared on every reload so CLIENT_HEROPACKS is refilled only from the packs read during
        // this reload.
        BetterHeroPackReloading.CLIENT_HEROPACKS.clear();
        if (BetterHeroPackReloading.FIRST_LOAD && LoadConfirmation.ALLOWED_DOWNLOAD) {
            try {
                LogUtil.log("Loading official server HeroPacks");
                BetterHeroPackReloading.gatherPacksFromURL();
                LogUtil.log("Finished downloading HeroPacks");

                HeroPackEngine.INSTANCE.lastWorldIsServer = true;
                return new File("cloudy/heropacks");
            } catch (Exception ex) {
                BetterHeroPackReloading.LOGGER.error("Error downloading server HeroPacks", ex);
                // If the download fails, the error is logged and loading falls back to the
                // caller's directory.
                return value;
            }
        } else {
            return value;
        }
    }
}
