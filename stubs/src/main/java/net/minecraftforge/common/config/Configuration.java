package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for Forge's config file: categories of B:"name"=value entries, each with its comment. */
public class Configuration {
    private static final Pattern CATEGORY = Pattern.compile("\\s*([^\\s{]+)\\s*\\{\\s*");
    /**
     * Only B: entries are read, so a file holding I:, D:, S: or list entries, which Forge keeps,
     * loses them on save.
     */
    private static final Pattern ENTRY = Pattern.compile("\\s*B:\"?([^\"=]+)\"?=(.*)");

    private final File file;
    private final Map<String, Map<String, String>> categories = new LinkedHashMap<>();
    private final Map<String, String> comments = new HashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                Map<String, String> category = null;
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    Matcher m;
                    if ((m = CATEGORY.matcher(line)).matches()) {
                        category = categories.computeIfAbsent(m.group(1), name -> new LinkedHashMap<>());
                    } else if (category != null && (m = ENTRY.matcher(line)).matches()) {
                        category.put(m.group(1), m.group(2).trim());
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Failed to read " + file, e);
            }
        }
    }

    /** The entry's value; a missing or unreadable one is set to the default. */
    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Map<String, String> entries = categories.computeIfAbsent(category, c -> new LinkedHashMap<>());
        // The comment is kept as given, where Forge appends " [default: VALUE]" to it.
        comments.put(category + "." + name, comment);
        String value = entries.get(name);
        if (!"true".equals(value) && !"false".equals(value)) {
            entries.put(name, String.valueOf(defaultValue));
            changed = true;
            return defaultValue;
        }
        return Boolean.parseBoolean(value);
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("# Configuration file");
            for (Map.Entry<String, Map<String, String>> category : categories.entrySet()) {
                out.println();
                out.println(category.getKey() + " {");
                for (Map.Entry<String, String> entry : category.getValue().entrySet()) {
                    String comment = comments.get(category.getKey() + "." + entry.getKey());
                    if (comment != null) {
                        out.println("    # " + comment);
                    }
                    out.println("    B:\"" + entry.getKey() + "\"=" + entry.getValue());
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to write " + file, e);
        }
        changed = false;
    }
}
