package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

/**
 * Stand-in for LaunchWrapper and FML's early part: a Java agent that starts Mixin, constructs the
 * coremods that class path manifests name (FMLCorePlugin), then passes each class the system class
 * loader defines through Mixin.
 */
public class Agent {
    /** Manifests whose jar also holds an @Mod class (FMLCorePluginContainsFMLMod). */
    public static final List<URL> MOD_MANIFESTS = new ArrayList<>();

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinExtrasBootstrap.init();

        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/MANIFEST.MF"))) {
            Attributes attributes = new Manifest(url.openStream()).getMainAttributes();
            String coremod = attributes.getValue("FMLCorePlugin");
            if (coremod != null) {
                // A coremod adds its mixin configs here, before the first class is mixed.
                Class.forName(coremod).newInstance();
            }
            if ("true".equalsIgnoreCase(attributes.getValue("FMLCorePluginContainsFMLMod"))) {
                MOD_MANIFESTS.add(url);
            }
        }

        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> type, ProtectionDomain domain, byte[] bytes) {
                if (loader != ClassLoader.getSystemClassLoader() || name == null || name.startsWith("org/spongepowered/")
                        || name.startsWith("com/llamalad7/") || name.startsWith("org/objectweb/")) {
                    return null;
                }
                try {
                    return MixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // The JVM swallows what a transformer throws, so it is reported here.
                    System.err.println("[Agent] Failed to transform " + name);
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }
}
