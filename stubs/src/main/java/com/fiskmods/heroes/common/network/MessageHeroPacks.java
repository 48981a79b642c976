package com.fiskmods.heroes.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

/** Stand-in for the superhero mod's HeroPack sync messages. */
public class MessageHeroPacks {
    /** Tells the server the client has finished syncing its HeroPacks. */
    public static class FinishSync implements IMessage {
    }
}
