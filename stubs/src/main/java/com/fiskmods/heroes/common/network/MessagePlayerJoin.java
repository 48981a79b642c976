package com.fiskmods.heroes.common.network;

import com.fiskmods.fisktag.FTJoinData;
import com.fiskmods.heroes.common.book.json.BookContainer;
import com.fiskmods.heroes.common.config.Rule;
import com.fiskmods.heroes.common.config.SyncedConfig;
import com.fiskmods.heroes.util.SaveHelper;
import com.google.gson.Gson;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in for the superhero mod's join packet; a short buffer throws. */
public class MessagePlayerJoin extends MessageSyncBase {
    protected Set<String> unlockedSuits = new HashSet<>();
    private final Map<String, BookContainer> books = new HashMap<>();
    private final Map<Rule, Object> rules = new HashMap<>();
    private SyncedConfig config;
    private int serverArrows;
    private float forceSlow;
    private FTJoinData fisktagData;

    @Override
    public void fromBytes(ByteBuf buf) {
        super.fromBytes(buf);
        for (int i = buf.readShort() & 65535; i > 0; --i) {
            unlockedSuits.add(ByteBufUtils.readUTF8String(buf));
        }
        Gson gson = new Gson();
        for (int i = buf.readByte() & 255; i > 0; --i) {
            books.put(ByteBufUtils.readUTF8String(buf), gson.fromJson(ByteBufUtils.readUTF8String(buf), BookContainer.class));
        }
        for (int i = buf.readShort() & 65535; i > 0; --i) {
            Rule rule = Rule.REGISTRY.getObjectById(buf.readShort());
            rules.put(rule, SaveHelper.fromBytes(buf, rule.getType()));
        }
        config = new SyncedConfig().fromBytes(buf);
        serverArrows = buf.readShort();
        forceSlow = buf.readFloat();
        fisktagData = new FTJoinData(buf);
    }
}
