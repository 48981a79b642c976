package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;

/** Stand-in for Minecraft's client player: chat it receives is printed. */
public class EntityClientPlayerMP extends EntityPlayer {
    @Override
    public void func_145747_a(IChatComponent message) {
        System.out.println("[CHAT] " + message.func_150260_c());
    }
}
