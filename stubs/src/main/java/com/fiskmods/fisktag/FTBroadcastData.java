package com.fiskmods.fisktag;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for the superhero mod's fisktag game state, applied to a player. */
public class FTBroadcastData {
    public static final Map<EntityPlayer, Integer> SCORES = new WeakHashMap<>();
    private final int score;

    public FTBroadcastData(ByteBuf buf) {
        score = buf.readInt();
    }

    public void accept(EntityPlayer player) {
        SCORES.put(player, score);
    }
}
