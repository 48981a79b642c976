package com.fiskmods.heroes.common.config;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the superhero mod's game rules, numbered in the order they are made. */
public class Rule {
    public static final Registry REGISTRY = new Registry();
    public static final Rule GRIEF_DISABLEALL = new Rule("grief_disableall", Boolean.class);

    private final String name;
    private final Class<?> type;

    private Rule(String name, Class<?> type) {
        this.name = name;
        this.type = type;
        REGISTRY.rules.add(this);
    }

    public static Rule getFromName(String name) {
        for (Rule rule : REGISTRY.rules) {
            if (rule.name.equals(name)) {
                return rule;
            }
        }
        return null;
    }

    public Class<?> getType() {
        return type;
    }

    public static class Registry {
        private final List<Rule> rules = new ArrayList<>();

        public Rule getObjectById(int id) {
            return id >= 0 && id < rules.size() ? rules.get(id) : null;
        }
    }
}
