/*
 * Hands truncated byte buffers to the hero mod's packet classes through fromBytes, and for a
 * broadcast also receive, and checks that fields never reached take fallback values instead of
 * failing. field reads private state through reflection. syncCutAfterWornSuit builds the shared
 * prefix of a player sync packet, which the join test extends.
 */
package net.weltevo.betterheropackreloading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fiskmods.fisktag.FTBroadcastData;
import com.fiskmods.fisktag.FTJoinData;
import com.fiskmods.heroes.common.config.Rule;
import com.fiskmods.heroes.common.config.SyncedConfig;
import com.fiskmods.heroes.common.hero.HeroIteration;
import com.fiskmods.heroes.common.network.MessageBroadcastState;
import com.fiskmods.heroes.common.network.MessagePlayerJoin;
import com.fiskmods.heroes.common.network.MessageSyncBase;
import com.fiskmods.heroes.pack.HeroPackSnooper;
import com.fiskmods.heroes.util.TemperatureHelper;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

import org.junit.Test;

/** Packets cut short, handed to the patched classes as the game's network handler does. */
public class ShortPacketsTest {
    private static Object field(Object object, String name) throws ReflectiveOperationException {
        // Searches from the runtime class upward and returns the first declaration found; a name
        // declared nowhere ends with getSuperclass giving null and a NullPointerException.
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                // Lets the read succeed whatever the field's access modifier.
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            }
        }
    }

    /** A player sync packet, cut after the worn suit. */
    private static ByteBuf syncCutAfterWornSuit() {
        ByteBuf buf = Unpooled.buffer();
        // A byte and a boolean, then the suit id as ByteBufUtils writes it; the buffer ends right
        // after.
        buf.writeByte(0);
        buf.writeBoolean(true);
        ByteBufUtils.writeUTF8String(buf, "fiskheroes:iron_man");
        return buf;
    }

    @Test
    public void joinPacketCutAfterTheUnlockedSuitsDecodesWithFallbacks() throws Exception {
        ByteBuf buf = syncCutAfterWornSuit();
        // Goes on to a short count of 1 and one unlocked suit id, then stops, so rules, config,
        // arrows, slowness and fisktag data are all missing.
        buf.writeByte(0).writeByte(0).writeFloat(37F).writeByte(0).writeShort(1);
        ByteBufUtils.writeUTF8String(buf, "fiskheroes:iron_man");
        MessagePlayerJoin message = new MessagePlayerJoin();
        message.fromBytes(buf);

        assertEquals(Collections.singleton("fiskheroes:iron_man"), field(message, "unlockedSuits"));
        // Fallbacks for what was cut: one rule set to true, the default unphasables plus one
        // barrier block, a spread of 8000, zero arrows and slowness, and team -1.
        assertEquals(Collections.singletonMap(Rule.getFromName("grief_disableall"), true), field(message, "rules"));
        List<String> unphasable = new ArrayList<>(Arrays.asList(SyncedConfig.DEFAULT_UNPHASABLES));
        unphasable.add("fisktag:barrier");
        SyncedConfig config = (SyncedConfig) field(message, "config");
        assertEquals(unphasable, config.unphasable);
        assertEquals(8000, config.qrSpread);
        assertEquals(0, field(message, "serverArrows"));
        assertEquals(0F, field(message, "forceSlow"));
        assertEquals(-1, ((FTJoinData) field(message, "fisktagData")).team);
    }

    /**
     * The timeout fails the test if reading keeps going over a count of Integer.MAX_VALUE with no
     * items behind it.
     */
    @Test(timeout = 10000)
    public void syncedConfigCutInsideAHugeUnphasableListStopsReading() {
        SyncedConfig config = new SyncedConfig().fromBytes(Unpooled.buffer().writeInt(8000).writeInt(Integer.MAX_VALUE));

        assertEquals(Collections.emptyList(), config.unphasable);
    }

    @Test
    public void syncPacketCutAfterTheWornSuitKeepsItAndFallsBack() throws Exception {
        MessageSyncBase message = new MessageSyncBase();
        message.fromBytes(syncCutAfterWornSuit());

        // The suit that was read is kept; temperature falls back to 36 and the collections to
        // empty ones.
        assertEquals(HeroIteration.get("fiskheroes:iron_man"), field(message, "wornSuit"));
        assertEquals(36F, field(message, "temperature"));
        assertEquals(Collections.emptyMap(), field(message, "arrowCollection"));
        assertEquals(Collections.emptySet(), field(message, "vanityCollection"));
        assertEquals(Collections.emptyList(), field(message, "activeEffects"));
    }

    @Test
    public void syncPacketCutAfterThePlayerDataFallsBack() throws Exception {
        MessageSyncBase message = new MessageSyncBase();
        // A single byte, so even the worn-suit part is absent, yet temperature still falls back to
        // 36.
        message.fromBytes(Unpooled.buffer().writeByte(0));

        assertEquals(36F, field(message, "temperature"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void snooperPacketWithANegativeLengthStoresNoBytes() throws Exception {
        // A count of 1, one id, then a length of -5 with no bytes; the entry is stored with an
        // empty array.
        ByteBuf buf = Unpooled.buffer().writeShort(1);
        ByteBufUtils.writeUTF8String(buf, "fiskheroes:pack");
        HeroPackSnooper snooper = new HeroPackSnooper();
        snooper.fromBytes(buf.writeInt(-5));

        assertArrayEquals(new byte[0], ((Map<String, byte[]>) field(snooper, "data")).get("fiskheroes:pack"));
    }

    @Test
    public void broadcastWithoutFisktagDataIsNotPassedOn() {
        MessageBroadcastState message = new MessageBroadcastState();
        // Only temperature 38 and false follow; receive applies the temperature to the player from
        // field_71439_g but adds no score entry.
        message.fromBytes(Unpooled.buffer().writeFloat(38F).writeBoolean(false));
        message.receive();

        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        assertEquals(38F, TemperatureHelper.TEMPERATURES.get(player), 0F);
        assertFalse(FTBroadcastData.SCORES.containsKey(player));
    }
}
