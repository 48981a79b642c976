package com.fiskmods.heroes.common.data.effect;

import io.netty.buffer.ByteBuf;

/** Stand-in for the superhero mod's status effect: an id and a duration. */
public class StatusEffect {
    public final int id;
    public final int duration;

    private StatusEffect(int id, int duration) {
        this.id = id;
        this.duration = duration;
    }

    public static StatusEffect fromBytes(ByteBuf buf) {
        return new StatusEffect(buf.readShort(), buf.readInt());
    }
}
