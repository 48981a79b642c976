/*
 * Replaces the hero pack snooper's deserialization so that a short or malformed buffer stops the
 * read instead of throwing. It reads a short entry count. For each entry it reads a
 * length-prefixed UTF-8 resource location, an int byte length and that many bytes, and passes each
 * pair to storeData. The first IndexOutOfBoundsException ends the loop, and entries already stored
 * stay stored.
 */
package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.heroes.pack.HeroPackSnooper;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.Charsets;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HeroPackSnooper.class, remap = false)
public class HeroPackSnooperMixin {
    @Inject(method = "fromBytes", at = @At("HEAD"), cancellable = true)
    public void fromBytes(ByteBuf buf, CallbackInfo ci) throws IOException {
        // Cancelling at HEAD keeps the original body from running, so this handler alone consumes
        // buf.
        ci.cancel(); // don't want to use the normal code

        try {
            int size = buf.readShort();

            for (int i = 0; i < size; ++i) {
                ResourceLocation location = new ResourceLocation(betterHeroPackReloading$readUTF8String(buf));
                int length = buf.readInt();

                // A negative length is clamped to zero, so readBytes gets a valid argument and an
                // empty array is stored for that location.
                if (length < 0) {
                    length = 0;
                }

                ((HeroPackSnooper) (Object) this).storeData(location, buf.readBytes(length).array());
            }
        } catch (IndexOutOfBoundsException ignored) {}
    }

    @Unique
    private static String betterHeroPackReloading$readUTF8String(ByteBuf from) {
        int len = 0;
        try {
            len = ByteBufUtils.readVarInt(from, 2);
        } catch (RuntimeException ignored) {
        }
        String str = from.toString(from.readerIndex(), len, Charsets.UTF_8);
        // toString with an explicit index does not move the reader index, so it is advanced by
        // hand past the string bytes.
        from.readerIndex(from.readerIndex() + len);
        return str;
    }
}
