package com.fiskmods.heroes.pack;

/** Stand-in for the superhero mod's serializer base: its loaders, index 0 being heropack.json's. */
public abstract class AbstractHeroPackSerializer {
    static final IHeroPackObjectLoader[] LOADERS = {null, new IHeroPackObjectLoader() {
        @Override
        public int index() {
            return 1;
        }

        @Override
        public String directory() {
            return "heroes/";
        }

        @Override
        public String fileExtension() {
            return "json";
        }
    }};
}
