package com.fiskmods.heroes.pack;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.Map;

/** Stand-in for the superhero mod's heropack.json reader. */
public class HeroPackInfo {
    public String domain;
    public String name;

    public void loadProperties(Reader reader) {
        Map<?, ?> properties = new Gson().fromJson(reader, Map.class);
        domain = String.valueOf(properties.get("domain"));
        name = String.valueOf(properties.get("name"));
    }
}
