package net.minecraft.client.multiplayer;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;

/** Stand-in for Minecraft's connecting screen: it connects once it is shown, so a screen put in its place does not. */
public class GuiConnecting extends GuiScreen {
    private final String host;
    private final int port;

    public GuiConnecting(GuiScreen parent, Minecraft mc, ServerData server) {
        this(parent, mc, server.field_78845_b.split(":")[0], server.field_78845_b.contains(":") ? Integer.parseInt(server.field_78845_b.split(":")[1]) : 25565);
    }

    public GuiConnecting(GuiScreen parent, Minecraft mc, String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public void func_73866_w_() {
        try {
            Main.joinServer(host, port);
        } catch (IOException e) {
            System.out.println("[Network] Failed to connect to " + host + ": " + e);
        }
    }
}
