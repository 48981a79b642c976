/*
 * Takes over MessageSyncBase.fromBytes from its start and decodes player sync data field by field.
 * The order is a data container, an optional worn suit, arrow counts, vanity suits, temperature
 * and active status effects. The arrow, vanity and effect collections are replaced with empty ones
 * before reading, so entries that fail to decode are simply absent. Reads past the buffer end are
 * caught and leave defaults. MessageJoinMixin goes on reading the same buffer after this returns.
 */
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

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;
import net.weltevo.betterheropackreloading.Config;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MessageSyncBase.class, remap = false)
public abstract class MessageSyncMixin {
    @Shadow protected DataContainer dataContainer;
    @Shadow protected HeroIteration wornSuit;
    @Shadow protected Map<ArrowType, Integer> arrowCollection;
    @Shadow protected Set<HeroIteration> vanityCollection;
    @Shadow protected List<StatusEffect> activeEffects;
    @Shadow protected float temperature;

    @Inject(method = "fromBytes", at = @At("HEAD"), cancellable = true)
    public void fromBytes(ByteBuf buf, CallbackInfo ci) {
        // Cancelling at HEAD skips the original body entirely.
        ci.cancel();

        // A fresh container is made on every call; if its fromBytes runs out of bytes partway,
        // whatever it read so far stays.
        dataContainer = new DataContainer(DataSyncer.PLAYER);

        try {
            dataContainer.fromBytes(buf);
        } catch (IndexOutOfBoundsException ignored) { }

        // Checking isReadable first lets an empty buffer skip the flag instead of throwing. A
        // false flag means no name follows, and wornSuit keeps its previous value.
        if (buf.isReadable() && buf.readBoolean()) { // Suit sync
            try {
                String name = ByteBufUtils.readUTF8String(buf);
                wornSuit = HeroIteration.get(name);
            } catch (IndexOutOfBoundsException ignored) {
                // The warning is logged only in debug mode; otherwise the failure is silent and
                // wornSuit is unchanged.
                if (Config.DEBUG_MODE) {
                    BetterHeroPackReloading.DEBUG_LOGGER.warn("Error setting worn suit. Please report this if this has caused any issues in-game.");
                }
            }
        }

        arrowCollection = new HashMap<>();
        vanityCollection = new HashSet<>();
        activeEffects = new ArrayList<>();
        // i holds the current list's count and starts at 0, so a failed first count read means no
        // arrows are read.
        int i = 0;
        try {
            i = buf.readByte() & 255; //Arrow collection
        } catch (IndexOutOfBoundsException ignored) { }

        for (int j = 0; j < i; ++j) {
            ArrowType arrow = null;
            int count = 0;
            // If the id reads but the count byte does not, arrow is set while count stays 0, so
            // that arrow is stored with 0. A null from getArrowById is skipped.
            try {
                arrow = ArrowType.getArrowById(buf.readShort());
                count = buf.readByte() & 255; //Arrow count
            } catch (IndexOutOfBoundsException ignored) { }

            if (arrow != null) {
                arrowCollection.put(arrow, count);
            }
        }
        try {
            // The vanity count is one unsigned byte. Names for which lookup returns null are
            // dropped, so the set only holds suits that resolve.
            i = buf.readByte() & 255; //Vanity Suits
        } catch (IndexOutOfBoundsException ignored) { }
        for (int j = 0; j < i; ++j) {
            try {
                HeroIteration iter = HeroIteration.lookup(ByteBufUtils.readUTF8String(buf));
                if (iter != null) {
                    vanityCollection.add(iter);
                }
            } catch (IndexOutOfBoundsException ignored) {
                if (Config.DEBUG_MODE) {
                    BetterHeroPackReloading.DEBUG_LOGGER.warn("Error setting vanity collection. Please report this if this has caused any issues in-game.");
                }
            }
        }
        try {
            temperature = buf.readFloat();
        } catch (IndexOutOfBoundsException ignored) {
            // 36 is the value used when the buffer ends before the temperature float.
            temperature = 36F;
        }
        try {
            i = buf.readByte() & 255; //Active effects
        } catch (IndexOutOfBoundsException ignored) { }
        for (int j = 0; j < i; ++j) {
            try {
                // Effects are parsed one at a time. A null result is dropped, and a read past the
                // end drops that effect and every later one.
                StatusEffect effect = StatusEffect.fromBytes(buf);
                if (effect != null) {
                    activeEffects.add(effect);
                }
            } catch (IndexOutOfBoundsException ignored) { }
        }
    }

}
