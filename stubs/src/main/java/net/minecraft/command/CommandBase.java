package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's command base. */
public abstract class CommandBase {
    public abstract String func_71517_b();

    /**
     * Abstract here, whereas the game's CommandBase returns null for aliases and tab completion
     * unless a command overrides them.
     */
    public abstract List<String> func_71514_a();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract void func_71515_b(ICommandSender sender, String[] args);

    public abstract List<String> func_71516_a(ICommandSender sender, String[] args);

    public int func_82362_a() {
        return 4;
    }

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1];
        List<String> matching = new ArrayList<>();
        for (String option : options) {
            if (option.regionMatches(true, 0, last, 0, last.length())) {
                matching.add(option);
            }
        }
        return matching;
    }
}
