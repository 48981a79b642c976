package net.weltevo.betterheropackreloading.asm;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.weltevo.betterheropackreloading.Config;

import org.spongepowered.asm.mixin.Mixins;

/**
 * The mod's FML loading plugin: registers the mixins and reads the config before the superhero
 * mod's classes load.
 */
public class LoadConfirmation implements IFMLLoadingPlugin {
    /** Whether the official server's packs may be downloaded on the first load. */
    public static boolean ALLOWED_DOWNLOAD;

    public LoadConfirmation() {
        Mixins.addConfiguration("mixins.betterheropackreloading.json");
        Config.synchronizeConfiguration(new File("config/betterheropackreloading.cfg"));
        ALLOWED_DOWNLOAD = Config.LOAD_OFFICIAL_SERVER_PACKS && canDownload();
    }

    /** False on Java 8 before update 101 and older, which lack the certificate root the download needs. */
    public static boolean canDownload() {
        Matcher version = Pattern.compile("1\\.(\\d+)\\.\\d+(?:_(\\d+))?").matcher(System.getProperty("java.version"));
        if (!version.lookingAt()) {
            return true;
        }
        int major = Integer.parseInt(version.group(1));
        return major > 8 || major == 8 && version.group(2) != null && Integer.parseInt(version.group(2)) >= 101;
    }

    @Override
    public String[] getASMTransformerClass() {
        return new String[0];
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
