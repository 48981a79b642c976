package com.fiskmods.heroes.common.arrowtype;

/** Stand-in for the superhero mod's arrow types: id 0 is the plain arrow. */
public class ArrowType<T> {
    private static final ArrowType<?>[] TYPES = {new ArrowType<>()};

    public static ArrowType<?> getArrowById(int id) {
        return id >= 0 && id < TYPES.length ? TYPES[id] : null;
    }
}
