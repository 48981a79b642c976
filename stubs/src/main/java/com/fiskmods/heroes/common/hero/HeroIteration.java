package com.fiskmods.heroes.common.hero;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the superhero mod's suits: get makes one known, lookup finds only known ones. */
public class HeroIteration {
    private static final Map<String, HeroIteration> REGISTRY = new HashMap<>();
    public final String name;

    private HeroIteration(String name) {
        this.name = name;
    }

    public static HeroIteration get(String name) {
        return REGISTRY.computeIfAbsent(name, HeroIteration::new);
    }

    public static HeroIteration lookup(String name) {
        return REGISTRY.get(name);
    }
}
