/*
 * Wraps every readShort call inside MessagePlayerJoin.fromBytes so that a failed read yields 0,
 * and fromBytes carries on with that value.
 */
package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.heroes.common.network.MessagePlayerJoin;

import io.netty.buffer.ByteBuf;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = MessagePlayerJoin.class, remap = false)
public class MessagePlayerJoinMixin {
    @Redirect(method = "fromBytes", at = @At(value = "INVOKE", target = "Lio/netty/buffer/ByteBuf;readShort()S"))
    private short fromBytes(ByteBuf instance) {
        try {
            return instance.readShort();
        } catch (Exception ignored) {}
        // Any exception from the read ends up here, not only an out-of-bounds one.
        return 0;
    }
}
