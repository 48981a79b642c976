/*
 * Sends formatted chat lines to the local client player and writes to a named log4j logger. chat
 * turns & into § codes, then walks the text and cuts it at each code into segments. Each segment
 * is added with the style in effect when it ends. All segments go under one empty root component,
 * which is sent in a single call. log and logger share one logger instance.
 */
package net.weltevo.betterheropackreloading.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogUtil {
    /** The logger instance this mod should log to. */
    private static final Logger LOGGER = LogManager.getLogger("betterheropackreloading");

    @SuppressWarnings("unused")
    public static void chat(String message) {
        // A null or empty message sends nothing.
        if (message == null || message.isEmpty()) return;

        // After this, "&cHi" is handled like "§cHi", so a literal ampersand can't be shown.
        message = message.replace("&", "§");

        Minecraft mc = Minecraft.func_71410_x();
        EntityClientPlayerMP player = mc.field_71439_g;
        // With no player the message is dropped silently.
        if (player == null) return;

        ChatComponentText fullComponent = new ChatComponentText("");
        // Text before any code starts in white.
        ChatStyle currentStyle = new ChatStyle().func_150238_a(EnumChatFormatting.WHITE);

        StringBuilder segment = new StringBuilder();

        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);

            // Handle Minecraft formatting codes
            if (c == '§' && i + 1 < message.length()) {
                // If we've been building a segment of text, append it with current style
                if (segment.length() > 0) {
                    // Flushes the text gathered so far with the style that was active before this
                    // code.
                    ChatComponentText part = new ChatComponentText(segment.toString());
                    part.func_150255_a(currentStyle.func_150232_l());
                    fullComponent.func_150257_a(part);
                    segment.setLength(0); // clear buffer
                }

                // The code character is consumed, so it is never printed; an unknown code such as
                // "§z" is dropped with the style unchanged.
                i++; // Move to the next character (the code)
                // A § as the last character fails the bounds check above and is printed as
                // ordinary text.
                char code = message.charAt(i);
                EnumChatFormatting format = getByCode(code);

                if (format != null) {
                    if (format == EnumChatFormatting.RESET) {
                        // Reset returns to white, not to an unstyled default.
                        currentStyle = new ChatStyle().func_150238_a(EnumChatFormatting.WHITE);
                    } else if (format.func_96302_c()) {
                        // Color formatting resets style
                        currentStyle = new ChatStyle().func_150238_a(format);
                    } else {
                        // Format codes stack on the current style, so "§l§oX" is bold and italic.
                        // A later color code drops both, because it builds a fresh style.
                        ChatStyle newStyle = currentStyle.func_150232_l();
                        // No default case exists; reset and colors were handled above, and any
                        // other format leaves the copy unchanged.
                        switch (format) {
                            case BOLD:
                                newStyle.func_150227_a(true);
                                break;
                            case ITALIC:
                                newStyle.func_150217_b(true);
                                break;
                            case UNDERLINE:
                                newStyle.func_150228_d(true);
                                break;
                            case STRIKETHROUGH:
                                newStyle.func_150225_c(true);
                                break;
                            case OBFUSCATED:
                                newStyle.func_150237_e(true);
                                break;
                        }
                        currentStyle = newStyle;
                    }
                }
            } else {
                segment.append(c); // Add character to current segment
            }
        }

        // Add any remaining segment
        if (segment.length() > 0) {
            // Flushes the trailing text that no further code closed.
            ChatComponentText part = new ChatComponentText(segment.toString());
            part.func_150255_a(currentStyle.func_150232_l());
            fullComponent.func_150257_a(part);
        }

        player.func_145747_a(fullComponent);
    }

    private static EnumChatFormatting getByCode(char code) {
        // Scans every formatting value and compares its code character, returning null when none
        // matches.
        for (EnumChatFormatting format : EnumChatFormatting.values()) {
            if (format.func_96298_a() == code) {
                return format;
            }
        }
        return null;
    }

    public static void log(String message) {
        LOGGER.info(message);
    }

    /**
     * Gives callers the same logger so they can log at levels other than the info level used by
     * log.
     */
    public static Logger logger() {
        return LOGGER;
    }
}
