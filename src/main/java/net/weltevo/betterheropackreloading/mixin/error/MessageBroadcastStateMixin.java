/*
 * Guards the broadcast message's receive method: just before fisktagData.accept(player) is
 * invoked, it checks the shadowed field and cancels receive when it is null.
 */
package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.fisktag.FTBroadcastData;
import com.fiskmods.heroes.common.network.MessageBroadcastState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MessageBroadcastState.class, remap = false)
public class MessageBroadcastStateMixin {
    @Shadow
    private FTBroadcastData fisktagData;

    @Inject(method = "receive", at = @At(value = "INVOKE", target = "Lcom/fiskmods/fisktag/FTBroadcastData;accept(Lnet/minecraft/entity/player/EntityPlayer;)V"), cancellable = true)
    private void nullCheckFiskTagData(CallbackInfo ci) {
        // Cancelling at this point returns from receive, so any statements after the accept call
        // are skipped as well.
        if (fisktagData == null) ci.cancel();
    }
}
