/*
 * A JSON model made of a list of ticket keys plus device make and model strings. read fills the
 * fields from a JSONObject, and write emits them under the same three keys. equals and hashCode
 * cover all three fields, and a null field matches only another null field.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;

public final class DeviceTicketInfo implements Model {

    public List<String> ticketKeys;
    public String devMake;
    public String devModel;

    @Override
    public final void read(JSONObject jSONObject) throws JSONException {
        ticketKeys = JSONUtils.readStringArray(jSONObject, "ticketKeys");
        // With a null fallback, the field stays null when the key is absent.
        devMake = jSONObject.optString("devMake", null);
        devModel = jSONObject.optString("devModel", null);
    }

    @Override
    public final void write(JSONStringer jSONStringer) throws JSONException {
        JSONUtils.writeStringArray(jSONStringer, "ticketKeys", ticketKeys);
        JSONUtils.write(jSONStringer, "devMake", devMake);
        JSONUtils.write(jSONStringer, "devModel", devModel);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equality needs the exact same runtime class, not just an assignable one.
        if (obj != null && DeviceTicketInfo.class == obj.getClass()) {
            DeviceTicketInfo other = (DeviceTicketInfo) obj;
            List<String> list = this.ticketKeys;
            if (list != null) {
                if (!list.equals(other.ticketKeys)) {
                    return false;
                }
            } else if (other.ticketKeys != null) {
                return false;
            }
            String str = this.devMake;
            if (str != null) {
                if (!str.equals(other.devMake)) {
                    return false;
                }
            } else if (other.devMake != null) {
                return false;
            }
            // Once ticketKeys and devMake match, devModel alone decides the result.
            String str2 = this.devModel;
            String str3 = other.devModel;
            if (str2 != null) {
                return str2.equals(str3);
            }
            if (str3 != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        List<String> list = this.ticketKeys;
        int i = 0;
        // The hash is (h(ticketKeys)*31 + h(devMake))*31 + h(devModel), where a null field counts
        // as 0. With all fields null it is 0; with only devModel "a" it is 97. Equal fields
        // therefore always give equal hashes.
        int result = (list != null ? list.hashCode() : 0) * 31;
        String str = this.devMake;
        int m = (result + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.devModel;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return m + i;
    }
}
