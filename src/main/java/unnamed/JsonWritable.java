package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Writes this object into a streaming JSONStringer or into an existing JSONObject.
 */
public interface JsonWritable {

    void writeToStringer(JSONStringer stringer) throws JSONException;

    void writeToJson(JSONObject json) throws JSONException;

}
