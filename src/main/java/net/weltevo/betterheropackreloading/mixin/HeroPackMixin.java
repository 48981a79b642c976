/*
 * Records each added hero pack as the engine reads it from a zip, filling CLIENT_HEROPACKS for
 * HeroPackEngineMixin to compare against the server. Both hooks in onDiscoverFromFile look up the
 * pack for a domain and create it if it is absent. One stores the text of each matched entry under
 * its entry name; the other stores heropack.json. The fiskheroes and fisktag domains are never
 * recorded, so they never take part in the comparison.
 */
package net.weltevo.betterheropackreloading.mixin;

import com.fiskmods.heroes.pack.HeroPack;
import com.fiskmods.heroes.pack.HeroPackEngine;
import com.fiskmods.heroes.pack.ReloadContainer;
import com.fiskmods.heroes.util.FileHelper;
import com.llamalad7.mixinextras.sugar.Local;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;
import net.weltevo.betterheropackreloading.LogUtil;
import net.weltevo.betterheropackreloading.util.HashedHeroPack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HeroPack.class, remap = false)
public class HeroPackMixin {
    /**
     * Runs just before each List.remove(int) call, where locals e and m hold the current entry and
     * its match; group 1 of the match is used as the domain.
     */
    @Inject(method = "onDiscoverFromFile", at = @At(value = "INVOKE", target = "Ljava/util/List;remove(I)Ljava/lang/Object;"))
    private static void gatherHeroPackDataFromFile(ZipFile zip, ReloadContainer reload, CallbackInfo ci, @Local(name = "e") ZipEntry e, @Local(name = "m") Matcher m) {
        try {
            String domain = m.group(1);
            if (domain.equals("fiskheroes") || domain.equals("fisktag")) {
                return;
            }

            HashedHeroPack heroPack = BetterHeroPackReloading.CLIENT_HEROPACKS.get(domain);
            if (heroPack == null) {
                heroPack = new HashedHeroPack(domain);
                BetterHeroPackReloading.CLIENT_HEROPACKS.put(domain, heroPack);
            }

            // The whole entry is read as text and keyed by its zip entry name.
            String lines = FileHelper.readLines(new BufferedReader(new InputStreamReader(zip.getInputStream(e))));
            heroPack.addFile(e.getName(), lines);
        } catch (IOException ex) {
            // On a read error the file is left out of the record and the error is logged;
            // discovery continues.
            BetterHeroPackReloading.LOGGER.error("Error getting HeroPack from file", ex);
        }
    }

    /**
     * Runs before every String.startsWith call, so it may fire several times per entry; the domain
     * comes from the engine's currentDomain, not from the entry name.
     */
    @Inject(method = "onDiscoverFromFile", at = @At(value = "INVOKE", target = "Ljava/lang/String;startsWith(Ljava/lang/String;)Z"))
    private static void gatherHeroPackFromFile(ZipFile zip, ReloadContainer reload, CallbackInfo ci, @Local(name = "e") ZipEntry e) {
        try {
            String domain = HeroPackEngine.INSTANCE.currentDomain;
            if (domain.equals("fiskheroes") || domain.equals("fisktag")) {
                return;
            }

            HashedHeroPack heroPack = BetterHeroPackReloading.CLIENT_HEROPACKS.get(domain);
            if (heroPack == null) {
                heroPack = new HashedHeroPack(domain);
                BetterHeroPackReloading.CLIENT_HEROPACKS.put(domain, heroPack);
            }

            // Only the heropack.json entry is read; repeated firings for it overwrite the same
            // JSON text.
            if (e.getName().equals("heropack.json")) {
                String lines = FileHelper.readLines(new BufferedReader(new InputStreamReader(zip.getInputStream(e))));
                heroPack.setHeropackJson(lines);
            }
        } catch (IOException ex) {
            BetterHeroPackReloading.LOGGER.error("Error getting HeroPack from file (2)", ex);
        }
    }
}
