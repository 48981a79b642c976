/*
 * Fingerprints a hero pack so that two packs can be compared with equals. It keeps the domain, a
 * SHA-256 of the re-serialized pack JSON, and a SHA-256 of each file's content keyed by file name.
 * setHeropackJson must run before equals, because equals dereferences heropackJson.
 */
package net.weltevo.betterheropackreloading.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import net.weltevo.betterheropackreloading.BetterHeroPackReloading;

public class HashedHeroPack {
    private final String domain;
    private String heropackJson;
    private String displayName;
    /**
     * Adding the same file name twice replaces the earlier hash.
     */
    private final HashMap<String, String> files = new HashMap<>();

    public HashedHeroPack(String domain) {
        this.domain = domain;
    }

    public String getDisplayName() {
        // Until setHeropackJson runs, the domain is shown; if the JSON has no name key,
        // String.valueOf gives the text "null" instead.
        return displayName != null ? displayName : domain;
    }

    public void addFile(String file, String content) {
        files.put(file, this.hash(content.replaceAll("[^\\x00-\\x7F]", ""))); // Strips non-ASCII characters before hashing
    }

    public void setHeropackJson(String heropackJson) {
        // Parsing into a HashMap and serializing it again makes key order and spacing come from
        // Gson rather than from the source text.
        HashMap<?, ?> map = BetterHeroPackReloading.GSON.fromJson(heropackJson, HashMap.class);
        this.displayName = String.valueOf(map.get("name"));
        this.heropackJson = this.hash(BetterHeroPackReloading.GSON.toJson(map)); // Re-serializes the JSON so whitespace differences don't change the hash
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HashedHeroPack) {
            HashedHeroPack other = (HashedHeroPack) obj;
            if (this == other) return true;
            // Two packs are equal only if the domain, the pack JSON hash and every file hash
            // match.
            return this.domain.equals(other.domain) &&
                    this.heropackJson.equals(other.heropackJson) &&
                    this.files.equals(other.files);
        }

        return false;
    }

    @SuppressWarnings("UnstableApiUsage")
    private String hash(String original) {
        return Hashing.sha256()
                .hashString(original, StandardCharsets.UTF_8)
                .toString();
    }
}
