package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;

/** Stand-in for Minecraft's player entity. */
public abstract class EntityPlayer extends EntityLivingBase implements ICommandSender {
}
