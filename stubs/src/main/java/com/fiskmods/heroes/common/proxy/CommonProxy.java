package com.fiskmods.heroes.common.proxy;

/** Stand-in for the superhero mod's proxy: the HeroPack reload screen, closed by the returned task. */
public class CommonProxy {
    public static Runnable openReloadScreen() {
        System.out.println("[Screen] Reloading HeroPacks...");
        return () -> System.out.println("[Screen] HeroPacks reloaded");
    }
}
