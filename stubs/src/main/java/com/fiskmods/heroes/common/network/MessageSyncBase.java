package com.fiskmods.heroes.common.network;

import com.fiskmods.heroes.common.arrowtype.ArrowType;
import com.fiskmods.heroes.common.data.effect.StatusEffect;
import com.fiskmods.heroes.common.data.var.DataContainer;
import com.fiskmods.heroes.common.data.var.DataSyncer;
import com.fiskmods.heroes.common.hero.HeroIteration;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Stand-in for the superhero mod's player sync packet; a short buffer throws. */
public class MessageSyncBase implements IMessage {
    protected DataContainer dataContainer;
    protected HeroIteration wornSuit;
    protected Map<ArrowType<?>, Integer> arrowCollection = new HashMap<>();
    protected Set<HeroIteration> vanityCollection = new HashSet<>();
    protected List<StatusEffect> activeEffects = new ArrayList<>();
    protected float temperature;

    public void fromBytes(ByteBuf buf) {
        dataContainer = new DataContainer(DataSyncer.PLAYER);
        dataContainer.fromBytes(buf);
        if (buf.readBoolean()) {
            wornSuit = HeroIteration.get(ByteBufUtils.readUTF8String(buf));
        }
        for (int i = buf.readByte() & 255; i > 0; --i) {
            ArrowType<?> arrow = ArrowType.getArrowById(buf.readShort());
            int count = buf.readByte() & 255;
            if (arrow != null) {
                arrowCollection.put(arrow, count);
            }
        }
        for (int i = buf.readByte() & 255; i > 0; --i) {
            HeroIteration iter = HeroIteration.lookup(ByteBufUtils.readUTF8String(buf));
            if (iter != null) {
                vanityCollection.add(iter);
            }
        }
        temperature = buf.readFloat();
        for (int i = buf.readByte() & 255; i > 0; --i) {
            StatusEffect effect = StatusEffect.fromBytes(buf);
            if (effect != null) {
                activeEffects.add(effect);
            }
        }
    }
}
