package com.fiskmods.heroes.pack;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** Stand-in for the superhero mod's HeroPack snooper packet: resources and their bytes; a short buffer throws. */
public class HeroPackSnooper {
    private final Map<String, byte[]> data = new HashMap<>();

    public void fromBytes(ByteBuf buf) throws IOException {
        for (int i = buf.readShort(); i > 0; --i) {
            ResourceLocation location = new ResourceLocation(ByteBufUtils.readUTF8String(buf));
            storeData(location, buf.readBytes(buf.readInt()).array());
        }
    }

    public void storeData(ResourceLocation location, byte[] bytes) {
        data.put(location.toString(), bytes);
    }
}
