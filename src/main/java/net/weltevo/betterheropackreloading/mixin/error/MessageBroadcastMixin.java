/*
 * Ends MessageBroadcastState.receive early, just after it sets the temperature, whenever the
 * message holds no fisktag data. When that data is present, receive carries on unchanged.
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
public abstract class MessageBroadcastMixin {
    /**
     * This shadow of the target's own field is only read here, to decide whether the rest of
     * receive runs.
     */
    @Shadow private FTBroadcastData fisktagData;

    @Inject(method = "receive", at = @At(value = "INVOKE", target = "Lcom/fiskmods/heroes/util/TemperatureHelper;setTemperatureWithoutNotify(Lnet/minecraft/entity/EntityLivingBase;F)V", shift = At.Shift.AFTER), cancellable = true)
    public void receive(CallbackInfo ci) {
        if (fisktagData == null) {
            ci.cancel();
        }
    }
}
