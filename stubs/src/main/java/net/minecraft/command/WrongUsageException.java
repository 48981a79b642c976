package net.minecraft.command;

/** Stand-in for Minecraft's wrong-usage error; its message is the usage line. */
public class WrongUsageException extends RuntimeException {
    public WrongUsageException(String usage, Object... args) {
        super(usage);
    }
}
