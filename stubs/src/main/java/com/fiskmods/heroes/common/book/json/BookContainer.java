package com.fiskmods.heroes.common.book.json;

/** Stand-in for the superhero mod's book, read from JSON. */
public class BookContainer {
    public String title;
}
