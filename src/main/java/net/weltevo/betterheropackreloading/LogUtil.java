/*
 * Writes mod log lines to its own file and to the mod logger, and can echo them to the local
 * player's chat with & and § codes turned into styled text. Loading the class runs init once. init
 * creates the log directory and gzips any leftover latest.log, so each run appends to a fresh
 * file.
 */
package net.weltevo.betterheropackreloading;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;

public class LogUtil {
    /**
     * These are relative paths, so the files land under the process's working directory.
     */
    private static final File LOG_DIR = new File("logs/betterheropackreloading");
    private static final File LATEST_LOG = new File(LOG_DIR, "latest.log");

    static {
        init();
    }

    private static void init() {
        if (!LOG_DIR.exists()) {
            LOG_DIR.mkdirs();
        }
        if (LATEST_LOG.exists()) {
            rotateLog();
        }
    }

    public static File getLatestLog() {
        return LATEST_LOG;
    }

    /**
     * Picks an archive name in two passes, then gzips latest.log into it line by line. The first
     * pass probes logs/<date>-N.log.gz upward from 1 and steps back one: with -1 and -2 present,
     * restart ends at 2, and with neither it is 0. The second pass tries <date>-<restart>.log.gz
     * in LOG_DIR, then the -2, -3 suffixes, and keeps the first name not on disk.
     */
    private static void rotateLog() {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int restart = 1;
        while (new File("logs/" + date + "-" + restart + ".log.gz").exists()) {
            restart++;
        }
        restart--;
        int reload = 1;
        File archive;
        do {
            String suffix = reload == 1 ? "" : "-" + reload;
            archive = new File(LOG_DIR, date + "-" + restart + suffix + ".log.gz");
            reload++;
        } while (archive.exists());
        // Each copied line gets the platform line separator.
        try (BufferedReader reader = new BufferedReader(new FileReader(LATEST_LOG));
             GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(archive));
             OutputStreamWriter osw = new OutputStreamWriter(gos);
             BufferedWriter writer = new BufferedWriter(osw)) {
            String line;
            while ((line = reader.readLine()) != null) {
                writer.write(line);
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the try block whether or not the copy succeeded.
        LATEST_LOG.delete();
    }

    public static void log(String message) {
        log(message, false);
    }

    /**
     * Chat receives the raw message with its codes, while the logger and the file receive the
     * stripped text.
     */
    public static void log(String message, boolean sendToChat) {
        if (sendToChat) {
            sendMessage(message);
        }
        // Strips & and § codes followed by a letter or a digit, so the file and logger hold plain
        // text.
        message = message.replaceAll("&[a-zA-Z0-9]", "");
        message = message.replaceAll("§[a-zA-Z0-9]", "");
        BetterHeroPackReloading.LOGGER.info(message);
        try {
            // Recreates the file if it was removed after startup. Each call opens it in append
            // mode and closes it again.
            if (!LATEST_LOG.exists()) {
                LATEST_LOG.createNewFile();
            }
            try (FileWriter fw = new FileWriter(LATEST_LOG, true);
                 BufferedWriter bw = new BufferedWriter(fw)) {
                String timestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
                bw.write("[" + timestamp + "] " + message);
                bw.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one chat component from a coded string. Every & is first turned into §, and the text
     * between codes is cut into parts, each given the style in force when that part ends. For
     * example, in "ab§Xcd", "ab" keeps the old style and "cd" takes the style after X. Nothing is
     * sent for a null or empty message, or when there is no player.
     */
    public static void sendMessage(String message) {
        if (message != null && !message.isEmpty()) {
            message = message.replace("&", "§");

            Minecraft mc = Minecraft.func_71410_x();
            EntityClientPlayerMP player = mc.field_71439_g;
            if (player == null) {
                return;
            }
            ChatComponentText fullComponent = new ChatComponentText("");
            ChatStyle currentStyle = new ChatStyle().func_150238_a(EnumChatFormatting.WHITE);
            StringBuilder segment = new StringBuilder();
            for (int i = 0; i < message.length(); i++) {
                char c = message.charAt(i);
                // A § as the last character has no code after it, so it stays as literal text.
                if (c == '§' && i + 1 < message.length()) {
                    if (segment.length() > 0) {
                        ChatComponentText part = new ChatComponentText(segment.toString());
                        part.func_150255_a(currentStyle.func_150232_l());
                        fullComponent.func_150257_a(part);
                        segment.setLength(0);
                    }
                    // The code character is consumed even when getByCode finds no match, so an
                    // unknown code vanishes without changing the style.
                    i++;
                    char code = message.charAt(i);
                    EnumChatFormatting format = getByCode(code);
                    if (format != null) {
                        // RESET returns to plain white. A format for which func_96302_c holds
                        // starts a new style with only that format. Any other format is layered
                        // onto the current style.
                        if (format == EnumChatFormatting.RESET) {
                            currentStyle = new ChatStyle().func_150238_a(EnumChatFormatting.WHITE);
                        } else if (format.func_96302_c()) {
                            currentStyle = new ChatStyle().func_150238_a(format);
                        } else {
                            ChatStyle newStyle = currentStyle.func_150232_l();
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
                    segment.append(c);
                }
            }
            if (segment.length() > 0) {
                ChatComponentText part = new ChatComponentText(segment.toString());
                part.func_150255_a(currentStyle.func_150232_l());
                fullComponent.func_150257_a(part);
            }
            player.func_145747_a(fullComponent);
        }
    }

    /**
     * A linear scan that returns the first format whose func_96298_a equals the character, or null
     * if none does.
     */
    private static EnumChatFormatting getByCode(char code) {
        for (EnumChatFormatting format : EnumChatFormatting.values()) {
            if (format.func_96298_a() == code) {
                return format;
            }
        }
        return null;
    }
}
