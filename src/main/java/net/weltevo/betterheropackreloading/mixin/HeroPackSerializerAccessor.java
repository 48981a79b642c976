/*
 * Exposes a serializer's array of data maps, which HeroPackEngineMixin reads after deserializing
 * its own copy of a packet.
 */
package net.weltevo.betterheropackreloading.mixin;

import com.fiskmods.heroes.pack.HeroPackSerializer;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = HeroPackSerializer.class, remap = false)
public interface HeroPackSerializerAccessor {
    @Accessor(value = "data")
    Map<Object, Object>[] getData();
}
