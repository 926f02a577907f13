/*
 * Holds one provider string for AppCenter ingestion models, reading and writing it as the JSON key
 * "provider".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;

public final class ProviderInfo implements Model {

  public String provider;

  public ProviderInfo() {

  }

  @Override
  public final void read(JSONObject object) {
    // A missing key leaves provider null instead of an empty string.
    provider = object.optString("provider", null);
  }

  @Override
  public final void write(JSONStringer stringer) throws JSONException {
    JSONUtils.write(stringer,"provider", provider);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Exact class match plus null-safe comparison keeps equals consistent with hashCode, which
    // returns 0 for null.
    if (o == null || getClass() != o.getClass()) return false;
    ProviderInfo that = (ProviderInfo) o;
    return provider != null ? provider.equals(that.provider) : that.provider == null;
  }

  @Override
  public final int hashCode() {
    return provider != null ? provider.hashCode() : 0;
  }
}
