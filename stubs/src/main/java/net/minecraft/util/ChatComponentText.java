package net.minecraft.util;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's text chat component: its text, style and appended parts. */
public class ChatComponentText implements IChatComponent {
    private final String text;
    private final List<IChatComponent> siblings = new ArrayList<>();
    private ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public IChatComponent func_150257_a(IChatComponent sibling) {
        // Unlike the game, the sibling's style is not given this one as its parent, so it inherits
        // nothing.
        siblings.add(sibling);
        return this;
    }

    @Override
    public String func_150260_c() {
        StringBuilder unformatted = new StringBuilder(text);
        for (IChatComponent sibling : siblings) {
            unformatted.append(sibling.func_150260_c());
        }
        return unformatted.toString();
    }
}
