package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON held in a model feature's value: one object, an array of objects, or nothing. The
 * device settings menu reads its rows from the UI_DEVICE_OPTIONS feature this way.
 */
public final class FeatureOptions {
    public final boolean hasValue;
    public final boolean isArray;
    public final JSONArray jsonArray;
    public final JSONObject jsonObject;

    /**
     * A null, blank or malformed value gives hasValue false.
     */
    public FeatureOptions(String value) {
        JSONArray array = null;
        JSONObject object = null;
        String text = value == null ? "" : value.trim();
        try {
            if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else if (text.startsWith("{")) {
                object = new JSONObject(text);
            }
        } catch (JSONException e) {
            Logger2.error("Malformed feature options: %s", text);
        }
        this.jsonArray = array;
        this.jsonObject = object;
        this.isArray = array != null;
        this.hasValue = array != null || object != null;
    }
}
