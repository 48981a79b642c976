package net.minecraft.util;

/** Stand-in for Minecraft's chat component. */
public interface IChatComponent {
    IChatComponent func_150255_a(ChatStyle style);

    IChatComponent func_150257_a(IChatComponent sibling);

    String func_150260_c();
}
