/*
 * Key whose equality and hash both use the level, the name and the extras map, so keys built from
 * equal content find the same entry in hash-based collections.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Key made of a level, a name and extra string values.
 */
public final class CacheKey {

    public final String key;
    public final int level;
    public final Map<String, String> extras;

    public CacheKey(int level, @NotNull String key, @NotNull HashMap<String, String> extras) {
        this.key = key;
        this.level = level;
        // The map is kept as passed, so changing it later changes this key's equality and hash.
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        CacheKey cacheKey = (CacheKey) other;
        return !(level != cacheKey.level
                || !key.equals(cacheKey.key)
                || !extras.equals(cacheKey.extras));
    }

    @Override
    public int hashCode() {
        // Example: level 2 gives 62, then (62 + key hash) * 31, plus the extras hash.
        int result = 31 * level;
        result = (result + key.hashCode()) * 31;
        return extras.hashCode() + result;
    }
}
