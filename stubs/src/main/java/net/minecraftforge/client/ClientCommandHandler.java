package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

/** Stand-in for Forge's client command handler: runs typed "/name args" lines by command name or alias. */
public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, CommandBase> commands = new HashMap<>();

    public void registerCommand(CommandBase command) {
        commands.put(command.func_71517_b(), command);
        for (String alias : command.func_71514_a()) {
            commands.put(alias, command);
        }
    }

    /** 1 when a client command ran the line, 0 when none has its name. */
    public int executeCommand(ICommandSender sender, String message) {
        String[] words = message.substring(1).trim().split(" +");
        CommandBase command = commands.get(words[0].toLowerCase());
        if (command == null) {
            return 0;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        } catch (WrongUsageException e) {
            sender.func_145747_a(new ChatComponentText("Usage: " + e.getMessage()).func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.RED)));
        }
        return 1;
    }

    /** The chat's tab completion of a typed "/name args" line. */
    public List<String> func_71558_b(ICommandSender sender, String message) {
        String[] words = message.substring(1).split(" ", -1);
        CommandBase command = commands.get(words[0].toLowerCase());
        return command == null ? null : command.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length));
    }
}
