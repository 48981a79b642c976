package com.fiskmods.heroes.pack.exception;

/** Stand-in for the superhero mod's HeroPack load failure. */
public class HeroPackException extends Exception {
    public HeroPackException(String message, Throwable cause) {
        super(message, cause);
    }
}
