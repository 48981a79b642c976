package net.minecraft.client.main;

import com.fiskmods.heroes.pack.HeroPackEngine;
import com.fiskmods.heroes.pack.HeroPackSerializer;
import com.fiskmods.heroes.pack.ReloadContainer;
import com.fiskmods.heroes.util.FileHelper;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraftforge.client.ClientCommandHandler;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import standin.Agent;

/**
 * Stand-in for the Minecraft 1.7.10 client with FML's mod loading, on the console. It loads the
 * mods, runs the superhero mod's client init, shows the main menu, then reads typed lines:
 * "/..." is chat, "connect HOST" joins a server, "click ID" presses a button of the open screen.
 */
public class Main {
    /**
     * args is ignored, whereas the game's Main parses its launch options, such as the player name,
     * from it.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            run(line.trim());
        }
    }

    /** FML constructs the @Mod classes of the coremods' jars and sends them their init event. */
    public static void start() throws Exception {
        for (URL manifest : Agent.MOD_MANIFESTS) {
            for (String name : modClasses(manifest)) {
                Object mod = Class.forName(name).newInstance();
                for (Method method : mod.getClass().getMethods()) {
                    // Only the init event is sent; FML also sends each @Mod class pre-init before
                    // it and post-init after it, so handlers for those never run here.
                    if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == FMLInitializationEvent.class) {
                        method.invoke(mod, new FMLInitializationEvent());
                    }
                }
            }
        }
        HeroPackEngine.init(Side.CLIENT, null);
        Minecraft.func_71410_x().func_147108_a(new GuiMainMenu());
    }

    private static List<String> modClasses(URL manifest) throws Exception {
        URI uri = manifest.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Collections.emptyMap());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get(uri).getParent().getParent())) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations != null ? node.visibleAnnotations : Collections.<AnnotationNode>emptyList()) {
                    if (annotation.desc.equals("Lcpw/mods/fml/common/Mod;")) {
                        names.add(node.name.replace('/', '.'));
                    }
                }
            }
        }
        return names;
    }

    public static void run(String line) {
        Minecraft mc = Minecraft.func_71410_x();
        if (line.startsWith("/")) {
            if (ClientCommandHandler.instance.executeCommand(mc.field_71439_g, line) == 0) {
                // In the game an unmatched command goes to the server as chat, and the reply comes
                // back from there; here this line is printed at once.
                System.out.println("[CHAT] Unknown command. Try /help for a list of commands");
            }
        } else if (line.startsWith("connect ")) {
            // As the multiplayer screen joins a server entry.
            String host = line.substring(8).trim();
            ServerData server = new ServerData(host, host);
            mc.func_71351_a(server);
            mc.func_147108_a(new GuiConnecting(mc.field_71462_r, mc, server));
        } else if (line.startsWith("click ")) {
            mc.field_71462_r.clickButton(Integer.parseInt(line.substring(6).trim()));
        } else if (!line.isEmpty()) {
            System.out.println("Type /COMMAND, connect HOST or click ID");
        }
    }

    /** A joined server sends the HeroPacks in servers/HOST/heropacks, as the superhero mod's server does; then the player ticks. */
    public static void joinServer(String host, int port) throws IOException {
        System.out.println("[Network] Connected to " + host + ":" + port);
        ReloadContainer reload = new ReloadContainer();
        File[] packs = new File("servers/" + host + "/heropacks").listFiles((dir, name) -> name.endsWith(".zip"));
        for (File pack : packs != null ? packs : new File[0]) {
            try (ZipFile zip = new ZipFile(pack)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String text = FileHelper.readLines(new BufferedReader(new InputStreamReader(zip.getInputStream(entry), StandardCharsets.UTF_8)));
                    if (entry.getName().equals("heropack.json")) {
                        reload.data[0].put(pack.getName(), text);
                    } else {
                        reload.add(entry.getName(), text);
                    }
                }
            }
        }
        ByteBuf buf = Unpooled.buffer();
        new HeroPackSerializer(reload).toBytes(buf);
        HeroPackEngine.INSTANCE.receiveData(buf);
        // The game ticks the player on every tick; here it ticks once, right after the pack data
        // is received.
        HeroPackEngine.INSTANCE.onPlayerTick(new TickEvent.PlayerTickEvent(Minecraft.func_71410_x().field_71439_g));
    }
}
