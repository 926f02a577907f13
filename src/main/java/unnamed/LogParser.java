/*
 * Converts App Center Log objects to and from JSON strings. toJson wraps the log's own write
 * output in a single object. fromJson looks up a factory in factories by type name, builds a Log
 * with it and lets that Log read the object.
 */
package unnamed;

import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.LogFactory;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class LogParser {
    /**
     * Maps a log type name to the factory that builds its Log; fromJson only finds types
     * present here.
     */
    public final HashMap factories = new HashMap<>();

    public static String toJson(Log logEntry) throws JSONException {
        JSONStringer jSONStringer = new JSONStringer();
        jSONStringer.object();
        logEntry.write(jSONStringer);
        jSONStringer.endObject();
        return jSONStringer.toString();
    }

    public final Log fromJson(String str, String str2) throws JSONException {
        JSONObject jSONObject = new JSONObject(str);
        // A null type falls back to the object's "type" field, which must exist or getString
        // throws.
        if (str2 == null) {
            str2 = jSONObject.getString("type");
        }
        LogFactory logFactory = (LogFactory) this.factories.get(str2);
        if (logFactory != null) {
            Log create = logFactory.create();
            create.read(jSONObject);
            return create;
        }
        // A type with no registered factory throws instead of returning null.
        throw new JSONException(StringConcat.concat("Unknown log type: ", str2));
    }
}
