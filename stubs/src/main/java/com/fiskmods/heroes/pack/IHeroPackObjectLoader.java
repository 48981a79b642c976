package com.fiskmods.heroes.pack;

/** Stand-in for the superhero mod's loader of one kind of HeroPack file. */
public interface IHeroPackObjectLoader {
    int index();

    String directory();

    String fileExtension();
}
