package com.fiskmods.heroes.common.network;

import com.fiskmods.fisktag.FTBroadcastData;
import com.fiskmods.heroes.util.TemperatureHelper;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for the superhero mod's state broadcast: temperature, then fisktag data when a game sends it. */
public class MessageBroadcastState implements IMessage {
    private float temperature;
    private FTBroadcastData fisktagData;

    public void fromBytes(ByteBuf buf) {
        temperature = buf.readFloat();
        if (buf.readBoolean()) {
            fisktagData = new FTBroadcastData(buf);
        }
    }

    public void receive() {
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        TemperatureHelper.setTemperatureWithoutNotify(player, temperature);
        fisktagData.accept(player);
    }
}
