package unnamed;

import com.microsoft.appcenter.ingestion.models.Model;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * read rejects a mismatched "type", then takes "name".
 * write emits type then name. Equality needs the same class and equal names, and two
 * null names are equal.
 */
public abstract class NamedJsonEntity implements Model {

  public String name;

  public abstract String getType();

  @Override
  public void read(final JSONObject json) throws JSONException {
    if (!json.getString("type").equals(getType())) {
      throw new JSONException("Invalid type");
    }
    name = json.getString("name");
  }

  @Override
  public void write(final JSONStringer jsonStringer) throws JSONException {
    jsonStringer.key("type").value(getType());
    jsonStringer.key("name").value(name);
  }

  @Override
  public boolean equals(final Object obj) {

    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;

    NamedJsonEntity that = (NamedJsonEntity)obj;

    return name != null ? name.equals(that.name) : that.name == null;
  }

  @Override
  public int hashCode() {
    return name != null ? name.hashCode() : 0;
  }
}
