package com.fiskmods.heroes.common.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

/** Stand-in for the superhero mod's network channel. */
public class SHNetworkManager {
    public static final SimpleNetworkWrapper wrapper = new SimpleNetworkWrapper();
}
