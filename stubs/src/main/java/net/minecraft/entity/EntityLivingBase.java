package net.minecraft.entity;

/** Stand-in for Minecraft's living entity. */
public abstract class EntityLivingBase {
}
