/*
 * Copies each hero pack's properties into BetterHeroPackReloading.heropackJsonMaps, keyed by its
 * cleaned domain, so they can be looked up by domain later. The hook runs inside
 * HeroPackInfo.loadProperties right after its first String.valueOf call, where the local
 * properties map is in scope.
 */
package net.weltevo.betterheropackreloading.mixin;

import com.fiskmods.heroes.pack.HeroPackInfo;
import com.llamalad7.mixinextras.sugar.Local;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HeroPackInfo.class, remap = false)
public class HeroPackInfoMixin {
    @Inject(method = "loadProperties", at = @At(value = "INVOKE", target = "Ljava/lang/String;valueOf(Ljava/lang/Object;)Ljava/lang/String;", shift = At.Shift.AFTER, ordinal = 0))
    public void storeHeropackJsonMap(Reader reader, CallbackInfo ci, @Local Map properties) {
        // String.valueOf turns a missing domain into the text null instead of throwing, and that
        // text is then cleaned.
        String jsonDomain = BetterHeroPackReloading.replaceProblematicCharacters(String.valueOf(properties.get("domain")));
        if (jsonDomain.equals("fiskheroes") || jsonDomain.equals("fisktag")) { //TODO: Make this not hard-coded?
            return;
        }
        // The HashMap copy keeps later changes to the loader's map out of the stored one; a second
        // pack with the same domain replaces the first entry.
        HashMap<Object, Object> jsonMap = new HashMap<>(properties);
        BetterHeroPackReloading.heropackJsonMaps.put(jsonDomain, jsonMap);
    }


}
