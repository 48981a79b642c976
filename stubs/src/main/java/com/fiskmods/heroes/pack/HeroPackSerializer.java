package com.fiskmods.heroes.pack;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the superhero mod's HeroPack data as the server sends it; an empty map is sent as none. */
public class HeroPackSerializer extends AbstractHeroPackSerializer {
    Map<Object, Object>[] data;

    public HeroPackSerializer() {
    }

    public HeroPackSerializer(ReloadContainer reload) {
        data = reload.data;
    }

    @SuppressWarnings("unchecked")
    public void fromBytes(ByteBuf buf) throws IOException {
        DataInputStream in = new DataInputStream(new ByteBufInputStream(buf));
        data = new Map[in.readUnsignedByte()];
        for (int i = 0; i < data.length; ++i) {
            int size = in.readInt();
            if (size >= 0) {
                data[i] = new HashMap<>();
                for (int j = 0; j < size; ++j) {
                    data[i].put(in.readUTF(), new String(readBytes(in), StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return bytes;
    }

    public void toBytes(ByteBuf buf) throws IOException {
        DataOutputStream out = new DataOutputStream(new ByteBufOutputStream(buf));
        out.writeByte(data.length);
        for (Map<Object, Object> map : data) {
            out.writeInt(map.isEmpty() ? -1 : map.size());
            for (Map.Entry<Object, Object> entry : map.entrySet()) {
                byte[] value = String.valueOf(entry.getValue()).getBytes(StandardCharsets.UTF_8);
                out.writeUTF(String.valueOf(entry.getKey()));
                out.writeInt(value.length);
                out.write(value);
            }
        }
    }
}
