package cpw.mods.fml.relauncher;

import java.util.Map;

/** Stand-in for FML's coremod interface; the loader agent constructs each coremod before any class is mixed. */
public interface IFMLLoadingPlugin {
    String[] getASMTransformerClass();

    String getModContainerClass();

    String getSetupClass();

    void injectData(Map<String, Object> data);

    String getAccessTransformerClass();
}
