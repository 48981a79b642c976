package com.fiskmods.heroes.util;

import io.netty.buffer.ByteBuf;

/** Stand-in for the superhero mod's value reader: a boolean or an int. */
public class SaveHelper {
    public static Object fromBytes(ByteBuf buf, Class<?> type) {
        return type == Boolean.class ? (Object) buf.readBoolean() : (Object) buf.readInt();
    }
}
