package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Icon drawables of ResolvedIcon, by device type: iconsByType holds one icon per type and
 * iconsByCode one map from icon code to drawable per type. A type without an entry resolves to
 * the failure drawable.
 */
public final class IconLookup {
    public static final Map<String, Map<Integer, Integer>> iconsByCode = new HashMap<>();
    public static final Map<String, Integer> iconsByType = new HashMap<>();

    private IconLookup() {
    }
}
