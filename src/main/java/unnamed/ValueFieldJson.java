/*
 * JSON entity that adds one double field to the named base entity. read and write call the base
 * first, then handle the "value" key. equals and hashCode extend the base comparison with that
 * double.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class ValueFieldJson extends NamedJsonEntity {
    public double value;

    @Override
    public final String getType() {
        return "double";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires the exact same class, so instances of a different class are never equal.
            if (obj != null && ValueFieldJson.class == obj.getClass()) {
                if (!super.equals(obj)) {
                    return false;
                }

                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This
                // matches the bit-based hash below.
                return Double.compare(((ValueFieldJson) obj).value, value) == 0;
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        final long temp = Double.doubleToLongBits(value);
        // Folds the 64-bit pattern into 32 bits with 31-multiplier mixing. For example, value 1.0
        // has bits 0x3FF0000000000000, which folds to 0x3FF00000.
        result = 31 * result + ((int) (temp ^ (temp >>> 32)));
        return result;
    }

    @Override
    public final void read(JSONObject json) throws JSONException {
        super.read(json);
        // Fills value from the "value" key; getDouble throws JSONException if that key is missing
        // or not numeric.
        value = json.getDouble("value");
    }

    @Override
    public final void write(JSONStringer stringer) throws JSONException {
        super.write(stringer);
        // Writes "value" after the base keys.
        stringer.key("value").value(value);
    }
}
