/*
 * Looks up a float stored per object and property name in a nested map of float arrays.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.HashMap;

public final class PropertyValueStore {
    // Object -> { PropertyName -> float[] }
    public final AbstractMap values = new HashMap<>();

    /**
     * Returns the first array element, or NaN when the object, the name, the array or its first
     * element is missing.
     */
    public final float getFloatValue(Object object, String name) {
        if (!values.containsKey(object)) {
            return Float.NaN;
        }

        HashMap propertyValues = (HashMap) values.get(object);
        if (propertyValues == null || !propertyValues.containsKey(name)) {
            return Float.NaN;
        }

        float[] value = (float[]) propertyValues.get(name);
        if (value == null) {
            return Float.NaN;
        }

        if (value.length > 0) {
            return value[0];
        }

        return Float.NaN;
    }
}
