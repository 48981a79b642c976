package net.minecraft.util;

import net.minecraft.event.ClickEvent;

/** Stand-in for Minecraft's chat style. */
public class ChatStyle {
    private EnumChatFormatting color;
    /**
     * Plain booleans, so unlike the game's nullable ones a flag cannot be left unset to inherit it
     * from a parent style.
     */
    private boolean bold, italic, underlined, strikethrough, obfuscated;
    private ClickEvent clickEvent;

    public ChatStyle func_150238_a(EnumChatFormatting color) {
        this.color = color;
        return this;
    }

    public ChatStyle func_150227_a(boolean bold) {
        this.bold = bold;
        return this;
    }

    public ChatStyle func_150217_b(boolean italic) {
        this.italic = italic;
        return this;
    }

    public ChatStyle func_150228_d(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public ChatStyle func_150225_c(boolean strikethrough) {
        this.strikethrough = strikethrough;
        return this;
    }

    public ChatStyle func_150237_e(boolean obfuscated) {
        this.obfuscated = obfuscated;
        return this;
    }

    public ChatStyle func_150241_a(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
        return this;
    }

    public ChatStyle func_150232_l() {
        ChatStyle copy = new ChatStyle().func_150238_a(color).func_150227_a(bold).func_150217_b(italic).func_150228_d(underlined);
        return copy.func_150225_c(strikethrough).func_150237_e(obfuscated).func_150241_a(clickEvent);
    }
}
