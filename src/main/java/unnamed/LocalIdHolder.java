/*
 * App Center model carrying one localId string, read from and written to JSON under the "localId"
 * key, with equality and hash based only on that value.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;

public final class LocalIdHolder implements Model {
    public String localId;

    @Override
    public final void read(JSONObject json) {
        // A missing key leaves localId null rather than an empty string.
        this.localId = json.optString("localId", null);
    }

    @Override
    public final void write(JSONStringer stringer) throws JSONException {
        JSONUtils.write(stringer, "localId", localId);
    }

    @Override
    public final boolean equals(Object otherObj) {
        if (this == otherObj) {
            return true;
        }
        if (otherObj == null || getClass() != otherObj.getClass()) {
            return false;
        }
        LocalIdHolder otherHolder = (LocalIdHolder) otherObj;
        // Two holders whose localId is null are equal, which matches their shared hashCode of 0.
        if (localId != null) {
            return localId.equals(otherHolder.localId);
        }
        return otherHolder.localId == null;
    }

    @Override
    public final int hashCode() {
        return localId != null ? localId.hashCode() : 0;
    }
}
