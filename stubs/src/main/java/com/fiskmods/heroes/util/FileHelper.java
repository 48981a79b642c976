package com.fiskmods.heroes.util;

import java.io.BufferedReader;
import java.io.IOException;

/** Stand-in for the superhero mod's file helper. */
public class FileHelper {
    /** The reader's lines, each ended by a line break. */
    public static String readLines(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String line; (line = reader.readLine()) != null; ) {
            text.append(line).append('\n');
        }
        reader.close();
        return text.toString();
    }
}
