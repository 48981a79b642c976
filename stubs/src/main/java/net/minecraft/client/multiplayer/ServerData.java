package net.minecraft.client.multiplayer;

/** Stand-in for Minecraft's server list entry. */
public class ServerData {
    public String field_78847_a;
    public String field_78845_b;

    public ServerData(String name, String ip) {
        field_78847_a = name;
        field_78845_b = ip;
    }
}
