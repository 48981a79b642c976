/*
 * Takes over HeroPackSnooper.fromBytes from its start and passes each entry to storeData. An entry
 * is a resource location string, then an int length and that many bytes. A read past the buffer
 * end stops the loop, and entries already stored stay.
 */
package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.heroes.pack.HeroPackSnooper;
import com.google.common.base.Charsets;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HeroPackSnooper.class, remap = false)
public abstract class SnooperMixin {
    @Inject(method = "fromBytes", at = @At("HEAD"), cancellable = true)
    public void fromBytes(ByteBuf buf, CallbackInfo ci) throws IOException {
        ci.cancel();
        try {
            // size is a signed short, so a stored value above 32767 comes back negative and the
            // loop runs zero times.
            int size = buf.readShort();
            for (int i = 0; i < size; i++) {
                ResourceLocation location = new ResourceLocation(readUTF8String(buf));
                int length = buf.readInt();
                // A negative length is clamped to 0, so readBytes is asked for an empty slice
                // instead of throwing.
                if (length < 0) { length = 0; }
                ((HeroPackSnooper) (Object) this).storeData(location, buf.readBytes(length).array());
            }
        } catch (IndexOutOfBoundsException ignored) { }

    }

    @Unique
    private static String readUTF8String(ByteBuf from) {
        int len = 0;
        try {
            // The length prefix is a VarInt of at most 2 bytes, so up to 16383. If reading it
            // throws, len stays 0 and an empty string results.
            len = ByteBufUtils.readVarInt(from, 2);
        } catch (RuntimeException ignored) { }
        // toString with an explicit index leaves the reader index alone, so it is moved past the
        // string by hand on the next line.
        final String str = from.toString(from.readerIndex(), len, Charsets.UTF_8);
        from.readerIndex(from.readerIndex() + len);
        return str;
    }
}
