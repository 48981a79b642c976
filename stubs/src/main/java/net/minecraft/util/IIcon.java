package net.minecraft.util;

/** Stand-in for Minecraft's texture icon. */
public interface IIcon {
}
