/*
 * Adds a required name field to an App Center log model. read and write handle the parent's
 * properties first and then the name key, and equals and hashCode add name on top of the parent's
 * result.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.LogWithProperties;

public abstract class NamedJsonModel extends LogWithProperties {
    public String name;

    @Override
    public void read(JSONObject json) throws JSONException {
        super.read(json);
        // getString throws JSONException when name is absent, so a log without it fails to read.
        name = json.getString("name");
    }

    @Override
    public void write(JSONStringer jsonStringer) throws JSONException {
        super.write(jsonStringer);
        jsonStringer.key("name").value(name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        NamedJsonModel that = (NamedJsonModel) obj;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
