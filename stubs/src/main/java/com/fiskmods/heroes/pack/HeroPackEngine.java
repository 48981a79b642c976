package com.fiskmods.heroes.pack;

import com.fiskmods.heroes.common.network.MessageHeroPacks;
import com.fiskmods.heroes.common.network.SHNetworkManager;
import com.fiskmods.heroes.common.proxy.CommonProxy;
import com.fiskmods.heroes.pack.exception.HeroPackException;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

/** Stand-in for the superhero mod's HeroPack engine: loads heropacks/, and the server's packs on join. */
public class HeroPackEngine {
    public static final HeroPackEngine INSTANCE = new HeroPackEngine();

    public enum ResourceReloadScope {
        ALL
    }

    public String currentDomain;
    public boolean lastWorldIsServer;
    private boolean receivedAll;
    private ByteBuf received;
    private Map<Object, Object>[] loaded;

    public static void init(Side side, MinecraftServer server) {
        if (side.isClient()) {
            try {
                INSTANCE.reloadClient(ResourceReloadScope.ALL, false);
            } catch (HeroPackException e) {
                e.printStackTrace();
            }
        }
    }

    public void reloadClient(ResourceReloadScope scope, boolean force) throws HeroPackException {
        loaded = HeroPackLoader.reload(new File("heropacks")).data;
        System.out.println("[HeroPacks] Loaded " + loaded[0].size() + " HeroPacks");
    }

    /** MessageHeroPacks' handler: the server has sent all its HeroPack data. */
    public void receiveData(ByteBuf data) {
        received = data;
        receivedAll = true;
    }

    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (receivedAll) {
            ByteBuf buf = received;
            Runnable closeScreen = CommonProxy.openReloadScreen();
            HeroPackSerializer serializer = new HeroPackSerializer();
            try {
                serializer.fromBytes(buf);
                loaded = serializer.data;
                System.out.println("[HeroPacks] Reloaded " + (loaded[0] == null ? 0 : loaded[0].size()) + " HeroPacks from the server");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            closeScreen.run();
            SHNetworkManager.wrapper.sendToServer(new MessageHeroPacks.FinishSync());
            receivedAll = false;
        }
    }
}
