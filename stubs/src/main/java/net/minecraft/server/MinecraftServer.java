package net.minecraft.server;

/** Stand-in for Minecraft's integrated or dedicated server; the client passes none. */
public class MinecraftServer {
}
