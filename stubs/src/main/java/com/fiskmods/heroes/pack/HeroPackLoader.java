package com.fiskmods.heroes.pack;

import com.fiskmods.heroes.pack.exception.HeroPackException;
import com.fiskmods.heroes.util.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.zip.ZipFile;

/** Stand-in for the superhero mod's HeroPack loader: every pack zip in a folder, its heropack.json first. */
public class HeroPackLoader {
    public static ReloadContainer reload(File packs) throws HeroPackException {
        ReloadContainer reload = new ReloadContainer();
        File[] files = packs.listFiles((dir, name) -> name.endsWith(".zip"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try (ZipFile zip = new ZipFile(file)) {
                    String json = FileHelper.readLines(new BufferedReader(new InputStreamReader(zip.getInputStream(zip.getEntry("heropack.json")))));
                    HeroPackInfo info = new HeroPackInfo();
                    info.loadProperties(new StringReader(json));
                    HeroPackEngine.INSTANCE.currentDomain = info.domain;
                    reload.data[0].put(info.domain, json);
                    HeroPack.onDiscoverFromFile(zip, reload);
                } catch (IOException | RuntimeException e) {
                    throw new HeroPackException("Failed to load HeroPack " + file.getName(), e);
                }
            }
        }
        return reload;
    }
}
