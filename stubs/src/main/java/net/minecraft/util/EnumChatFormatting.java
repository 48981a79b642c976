package net.minecraft.util;

/** Stand-in for Minecraft's chat formatting codes, the ones the mod writes. */
public enum EnumChatFormatting {
    /**
     * toString gives the constant's name, not the game's section sign and code.
     */
    GRAY('7', false), GREEN('a', false), RED('c', false), YELLOW('e', false), WHITE('f', false),
    OBFUSCATED('k', true), BOLD('l', true), STRIKETHROUGH('m', true), UNDERLINE('n', true), ITALIC('o', true), RESET('r', false);

    private final char code;
    private final boolean fancy;

    EnumChatFormatting(char code, boolean fancy) {
        this.code = code;
        this.fancy = fancy;
    }

    public char func_96298_a() {
        return code;
    }

    public boolean func_96302_c() {
        return !fancy && this != RESET;
    }
}
