/*
 * Takes over MessagePlayerJoin.fromBytes once the inherited MessageSyncBase.fromBytes has
 * returned, and reads the join-only fields with fallbacks so that a short buffer does not abort
 * decoding. Fields are read in a fixed order: unlocked suits, books, rules, synced config, server
 * arrows, force slow and fisktag data, matching how they lie in the buffer. A read that runs past
 * the end is caught, and that field keeps a default or the values read so far.
 */
package net.weltevo.betterheropackreloading.mixin.error;

import com.fiskmods.fisktag.FTJoinData;
import com.fiskmods.heroes.common.book.json.BookContainer;
import com.fiskmods.heroes.common.config.Rule;
import com.fiskmods.heroes.common.config.SyncedConfig;
import com.fiskmods.heroes.common.network.MessagePlayerJoin;
import com.fiskmods.heroes.util.SaveHelper;
import com.google.gson.Gson;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = MessagePlayerJoin.class, remap = false)
public abstract class MessageJoinMixin {
    @Shadow private FTJoinData fisktagData;
    @Shadow private float forceSlow;
    @Shadow private int serverArrows;
    @Shadow private SyncedConfig config;
    @Final
    @Shadow private Map<Rule, Object> rules;
    @Final
    @Shadow private Map<String, BookContainer> books;
    @Shadow protected Set<String> unlockedSuits;

    @Inject(method = "fromBytes", at = @At(value = "INVOKE", target = "Lcom/fiskmods/heroes/common/network/MessageSyncBase;fromBytes(Lio/netty/buffer/ByteBuf;)V", shift = At.Shift.AFTER), cancellable = true)
    public void fromBytes(ByteBuf buf, CallbackInfo ci) {
        // Cancelling here means none of the target's remaining body runs, so only the reads below
        // fill these fields.
        ci.cancel();
        unlockedSuits = new HashSet<>();

        int i = 0;

        try {
            // Counts are unsigned: masking with 0xFFFF turns a stored short of -1 into 65535. If
            // the read fails, i stays 0 and no suits are read.
            i = buf.readShort() & 0xFFFF;
        } catch (IndexOutOfBoundsException ignored) { }

        // Each string read is caught on its own, so a truncated list keeps the suits read before
        // the end.
        for (int j = 0; j < i; ++j) {
            try {
                unlockedSuits.add(ByteBufUtils.readUTF8String(buf));
            } catch (IndexOutOfBoundsException ignored) { }
        }

        Gson gson = new Gson();
        try {
            // The book count is one unsigned byte, 0 to 255. Each entry is a name followed by a
            // JSON string that Gson parses into a BookContainer.
            i = buf.readByte() & 255;
        } catch (IndexOutOfBoundsException ignored) { }
        for (int j = 0; j < i; ++j) {
            try {
                books.put(ByteBufUtils.readUTF8String(buf), gson.fromJson(ByteBufUtils.readUTF8String(buf), BookContainer.class));
            } catch (IndexOutOfBoundsException ignored) { }
        }

        // All rule reads share one try block. A short buffer, or an id that leads to a
        // NullPointerException, stops the loop and sets grief_disableall to true, while rules
        // already read stay in place.
        try {
            i = buf.readShort() & 0xFFFF;

            for (int j = 0; j < i; ++j) {
                short id = buf.readShort();
                Rule rule = Rule.REGISTRY.getObjectById(id);

                rules.put(rule, SaveHelper.fromBytes(buf, rule.getType()));
            }

        } catch (IndexOutOfBoundsException | NullPointerException ignored) { // Short buffer or unknown rule id
            rules.put(Rule.getFromName("grief_disableall"), true);
        }

        this.config = new SyncedConfig().fromBytes(buf);
        try {
            // Unlike the masked counts this short is signed, so 40000 comes back as -25536; it
            // falls back to 0 when the buffer has ended.
            serverArrows = buf.readShort();
        } catch (IndexOutOfBoundsException ignored) {
            serverArrows = 0;
        }
        try {
            forceSlow = buf.readFloat();
        } catch (IndexOutOfBoundsException ignored) {
            forceSlow = 0.0F;
        }
        try {
            fisktagData = new FTJoinData(buf);
        } catch (IndexOutOfBoundsException ignored) {
            // With no fisktag bytes left, the FTJoinData is built from Minecraft client state
            // instead of from the buffer.
            fisktagData = new FTJoinData(Minecraft.func_71410_x().field_71439_g);
        }
    }
}
