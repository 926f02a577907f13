/*
 * Holds five optional strings about an app and its user and moves them to and from JSON through
 * the App Center Model interface. read fills each field from a JSONObject, and write emits the
 * same five keys through JSONUtils. equals and hashCode compare all five fields and treat null as
 * a value of its own, so two instances that read the same JSON compare equal.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;

public final class AppInfo2 implements Model {
    public String appId;
    public String appVersion;
    public String appName;
    public String locale;
    public String userId;

    // Reads the fields from the given JSON object.
    @Override
    public void read(JSONObject json) {
        // Each key falls back to null, so a missing key leaves its field null. The keys "id" and
        // "ver" must stay in step with write.
        appId = json.optString("id", null);
        appVersion = json.optString("ver", null);
        appName = json.optString("name", null);
        locale = json.optString("locale", null);
        userId = json.optString("userId", null);
    }

    /**
     * Writes the fields in the same order and under the same keys that read expects, so output
     * from write can be fed back through read.
     */
    @Override
    public void write(JSONStringer stringer) throws JSONException {
        JSONUtils.write(stringer, "id", appId);
        JSONUtils.write(stringer, "ver", appVersion);
        JSONUtils.write(stringer, "name", appName);
        JSONUtils.write(stringer, "locale", locale);
        JSONUtils.write(stringer, "userId", userId);
    }

    /**
     * Two instances are equal only when they have the same concrete class and each of the five
     * fields is either equal or null on both sides.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || getClass() != obj.getClass()) return false;

        AppInfo2 appInfo = (AppInfo2) obj;

        if (appId != null ? !appId.equals(appInfo.appId) : appInfo.appId != null) return false;
        if (appVersion != null ? !appVersion.equals(appInfo.appVersion) : appInfo.appVersion != null)
            return false;
        if (appName != null ? !appName.equals(appInfo.appName) : appInfo.appName != null)
            return false;
        if (locale != null ? !locale.equals(appInfo.locale) : appInfo.locale != null) return false;
        return userId != null ? userId.equals(appInfo.userId) : appInfo.userId == null;
    }

    /**
     * Uses the usual multiply-by-31 fold over the same five fields that equals checks, with a null
     * field adding 0, so an instance whose fields are all null hashes to 0.
     */
    @Override
    public int hashCode() {
        int result = appId != null ? appId.hashCode() : 0;
        result = 31 * result + (appVersion != null ? appVersion.hashCode() : 0);
        result = 31 * result + (appName != null ? appName.hashCode() : 0);
        result = 31 * result + (locale != null ? locale.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }
}
