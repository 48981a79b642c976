package com.fiskmods.fisktag;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for the superhero mod's fisktag join data: the player's team, none outside a game. */
public class FTJoinData {
    public final int team;

    public FTJoinData(ByteBuf buf) {
        team = buf.readByte();
    }

    public FTJoinData(EntityPlayer player) {
        team = -1;
    }
}
