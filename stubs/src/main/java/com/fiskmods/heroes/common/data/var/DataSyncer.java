package com.fiskmods.heroes.common.data.var;

/** Stand-in for the superhero mod's data sync targets. */
public enum DataSyncer {
    PLAYER
}
