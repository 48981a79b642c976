package com.fiskmods.heroes.common.config;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the superhero mod's server config sent on join; a short buffer throws. */
public class SyncedConfig {
    public static final String[] DEFAULT_UNPHASABLES = {"minecraft:bedrock", "minecraft:end_portal_frame"};

    public List<String> unphasable = new ArrayList<>(Arrays.asList(DEFAULT_UNPHASABLES));
    public int qrSpread = 8000;

    public SyncedConfig fromBytes(ByteBuf buf) {
        qrSpread = buf.readInt();
        unphasable.clear();
        for (int i = buf.readInt(); i > 0; --i) {
            unphasable.add(ByteBufUtils.readUTF8String(buf));
        }
        return this;
    }
}
