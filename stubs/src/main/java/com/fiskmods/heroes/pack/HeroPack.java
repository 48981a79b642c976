package com.fiskmods.heroes.pack;

import com.fiskmods.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Stand-in for the superhero mod's HeroPack: walks a pack zip, taking each asset a loader reads. */
public class HeroPack {
    private static final Pattern ASSET = Pattern.compile("assets/([^/]+)/(.+)");

    public static void onDiscoverFromFile(ZipFile zip, ReloadContainer reload) throws IOException {
        List<ZipEntry> entries = new ArrayList<>(Collections.list(zip.entries()));
        for (int i = entries.size() - 1; i >= 0; --i) {
            ZipEntry e = entries.get(i);
            if (e.getName().startsWith("assets/")) {
                Matcher m = ASSET.matcher(e.getName());
                if (m.matches() && reload.add(e.getName(), FileHelper.readLines(new BufferedReader(new InputStreamReader(zip.getInputStream(e)))))) {
                    entries.remove(i);
                }
            }
        }
    }
}
