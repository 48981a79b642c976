package com.fiskmods.heroes.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in for the superhero mod's body temperature. */
public class TemperatureHelper {
    public static final Map<EntityLivingBase, Float> TEMPERATURES = new WeakHashMap<>();

    public static void setTemperatureWithoutNotify(EntityLivingBase entity, float temperature) {
        TEMPERATURES.put(entity, temperature);
    }
}
