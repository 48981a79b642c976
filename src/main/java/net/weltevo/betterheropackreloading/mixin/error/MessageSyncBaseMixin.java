package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.heroes.common.arrowtype.ArrowType;
import com.fiskmods.heroes.common.data.effect.StatusEffect;
import com.fiskmods.heroes.common.data.var.DataContainer;
import com.fiskmods.heroes.common.data.var.DataSyncer;
import com.fiskmods.heroes.common.hero.HeroIteration;
import com.fiskmods.heroes.common.network.MessageSyncBase;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MessageSyncBase.class, remap = false)
public class MessageSyncBaseMixin {
    @Shadow
    protected DataContainer dataContainer;
    @Shadow
    protected HeroIteration wornSuit;
    @Shadow
    protected Map<ArrowType<?>, Integer> arrowCollection;
    @Shadow
    protected Set<HeroIteration> vanityCollection;
    @Shadow
    protected List<StatusEffect> activeEffects;
    @Shadow
    protected float temperature;

    /**
     * Fields are read in a fixed order: player data, worn suit, arrows, vanity, temperature,
     * effects. Each read falls back on a short buffer instead of aborting.
     */
    @Inject(method = "fromBytes", at = @At("HEAD"), cancellable = true)
    public void fromBytes(ByteBuf buf, CallbackInfo ci) {
        ci.cancel();

        // A fresh container per call, so nothing from an earlier packet carries over.
        dataContainer = new DataContainer(DataSyncer.PLAYER);
        try {
            dataContainer.fromBytes(buf);
        } catch (IndexOutOfBoundsException e) {
            // Not enough bytes supplied so that it is a no-op
        }

        // Only when the flag is true does a suit name follow; otherwise wornSuit keeps its current
        // value.
        if (buf.isReadable() && buf.readBoolean()) {
            try {
                wornSuit = HeroIteration.get(ByteBufUtils.readUTF8String(buf));
            } catch (IndexOutOfBoundsException e) {
                // Not enough bytes supplied so that it is null
            }
        }

        int i;

        // Replaced rather than cleared, so collections handed out earlier are left untouched.
        arrowCollection = new HashMap<>();
        vanityCollection = new HashSet<>();
        activeEffects = new ArrayList<>();

        i = 0;
        try {
            // Counts are unsigned bytes, 0..255; 0xFF reads as 255, not -1.
            i = buf.readByte() & 0xFF;
        } catch (IndexOutOfBoundsException e) {
            // Not enough bytes supplied so that we write nothing
        }
        for (int j = 0; j < i; j++) {
            // Entries whose id gives no arrow are still read but left out of the map.
            ArrowType<?> arrow = null;
            int count = 0;
            try {
                arrow = ArrowType.getArrowById(buf.readShort());
                count = buf.readByte() & 0xFF;
            } catch (IndexOutOfBoundsException e) {
                // Not enough bytes supplied so that we write nothing
            }

            if (arrow != null) {
                arrowCollection.put(arrow, count);
            }
        }

        // If this read fails, i still holds the arrow count, so the loop tries that many reads and
        // each failure is swallowed.
        try {
            i = buf.readByte() & 0xFF;
        } catch (IndexOutOfBoundsException e) {
            // Not enough bytes supplied so that the previous count is kept
        }
        for (int j = 0; j < i; j++) {
            try {
                // Names that lookup cannot resolve are dropped.
                HeroIteration iter = HeroIteration.lookup(ByteBufUtils.readUTF8String(buf));

                if (iter != null) {
                    vanityCollection.add(iter);
                }
            } catch (IndexOutOfBoundsException e) {
                // Not enough bytes supplied so that it is a no-op
            }
        }

        try {
            temperature = buf.readFloat();
        } catch (IndexOutOfBoundsException e) {
            temperature = 36; // Normal body temperature
        }

        try {
            i = buf.readByte() & 0xFF;
        } catch (IndexOutOfBoundsException e) {
            // Not enough bytes supplied so that the previous count is kept
        }
        for (int j = 0; j < i; j++) {
            try {
                StatusEffect effect = StatusEffect.fromBytes(buf);

                if (effect != null) {
                    activeEffects.add(effect);
                }
            } catch (IndexOutOfBoundsException e) {
                // Not enough bytes supplied so that it is a no-op
            }
        }
    }
}
