package com.fiskmods.heroes.pack;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the superhero mod's reload state: heropack.json texts at 0, each loader's files at its index. */
public class ReloadContainer {
    @SuppressWarnings("unchecked")
    public final Map<Object, Object>[] data = new Map[AbstractHeroPackSerializer.LOADERS.length];

    public ReloadContainer() {
        for (int i = 0; i < data.length; ++i) {
            data[i] = new HashMap<>();
        }
    }

    /** Files assets/DOMAIN/DIRECTORY/NAME.EXTENSION as "DOMAIN:NAME" under its loader; false when no loader reads it. */
    public boolean add(String path, String content) {
        for (IHeroPackObjectLoader loader : AbstractHeroPackSerializer.LOADERS) {
            Matcher m = loader == null ? null : Pattern.compile("assets/([^/]+)/" + Pattern.quote(loader.directory()) + "(.+)\\." + Pattern.quote(loader.fileExtension())).matcher(path);
            if (m != null && m.matches()) {
                data[loader.index()].put(m.group(1) + ":" + m.group(2), content);
                return true;
            }
        }
        return false;
    }
}
