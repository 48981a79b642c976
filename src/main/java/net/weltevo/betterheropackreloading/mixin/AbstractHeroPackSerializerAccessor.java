/*
 * Exposes the serializer's static LOADERS array through a Mixin accessor; Mixin replaces the
 * throwing body at runtime, so it never runs.
 */
package net.weltevo.betterheropackreloading.mixin;

import com.fiskmods.heroes.pack.AbstractHeroPackSerializer;
import com.fiskmods.heroes.pack.IHeroPackObjectLoader;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = AbstractHeroPackSerializer.class, remap = false)
public interface AbstractHeroPackSerializerAccessor {

    @Accessor(value = "LOADERS")
    static IHeroPackObjectLoader[] getLoaders() {
        throw new AssertionError();
    }
}
