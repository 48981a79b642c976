package com.fiskmods.heroes.common.data.var;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the superhero mod's synced player data: named int values. */
public class DataContainer {
    private final DataSyncer syncer;
    private final Map<String, Integer> values = new HashMap<>();

    public DataContainer(DataSyncer syncer) {
        this.syncer = syncer;
    }

    public void fromBytes(ByteBuf buf) {
        for (int i = buf.readByte() & 255; i > 0; --i) {
            values.put(ByteBufUtils.readUTF8String(buf), buf.readInt());
        }
    }
}
