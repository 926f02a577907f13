package unnamed;

import java.util.Arrays;
import org.json.JSONObject;

/**
 * Writes name-value pairs (an array or a collection of Pairs) as one JSON object, for log lines.
 */
public final class JsonUtils {
    public static String toJson(Pair<String, Object>[] pairs) {
        return toJson(Arrays.asList(pairs));
    }

    public static String toJson(Iterable<? extends Pair<String, ?>> pairs) {
        JSONObject json = new JSONObject();
        for (Pair<String, ?> pair : pairs) {
            try {
                json.put(pair.first, JSONObject.wrap(pair.second));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return json.toString();
    }
}
