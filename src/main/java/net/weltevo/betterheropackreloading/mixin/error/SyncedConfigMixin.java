/*
 * Replaces SyncedConfig.fromBytes so that missing data falls back to defaults instead of failing.
 * It reads an int spread, then an int count and that many UTF-8 unphasable names, rebuilding the
 * list in place. It returns this same instance.
 */
package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.heroes.common.config.SyncedConfig;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SyncedConfig.class, remap = false)
public class SyncedConfigMixin {

    @Shadow
    public List<String> unphasable;
    @Shadow
    public int qrSpread;
    @Shadow
    @Final
    public static String[] DEFAULT_UNPHASABLES;

    @Inject(method = "fromBytes", at = @At("HEAD"), cancellable = true)
    public void fromBytes(ByteBuf buf, CallbackInfoReturnable<SyncedConfig> cir) {
        cir.cancel();

        try {
            qrSpread = buf.readInt();
        } catch (IndexOutOfBoundsException e) {
            // Field missing from the data, fall back to the default spread
            qrSpread = 8000;
        }

        // Clearing first keeps names from an earlier sync from surviving into this one.
        unphasable.clear();

        // If the count is missing, i stays 0, so the loop is skipped and the defaults added in the
        // catch become the whole list.
        int i = 0;
        try {
            i = buf.readInt();
        } catch (IndexOutOfBoundsException e) {
            // No unphasable count sent, fall back to the defaults
            unphasable.addAll(Arrays.stream(DEFAULT_UNPHASABLES).collect(Collectors.toList()));
            // The fallback list is DEFAULT_UNPHASABLES plus this one extra entry.
            unphasable.add("fisktag:barrier");
        }

        // A count followed by too few strings keeps only the strings that were read; for example,
        // a count of 3 with two strings yields a list of two.
        for (int j = 0; j < i; j++) {
            try {
                unphasable.add(ByteBufUtils.readUTF8String(buf));
            } catch (IndexOutOfBoundsException e) {
                // Not enough bytes supplied, so the rest of the count can't be read either
                break;
            }
        }

        // Setting the return value ends the method with this instance rather than a new one.
        cir.setReturnValue((SyncedConfig) (Object) this);
    }
}
