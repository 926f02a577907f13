/*
 * Immutable JSON primitive that wraps a Boolean, a Number or a String; each constructor rejects
 * null. Numbers held as a String are turned into a LazilyParsedNumber only when asNumber is
 * called. equals and hashCode compare integral types by their long value and other numbers by
 * their double value, so an Integer 5 equals a Long 5.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;

public final class JsonNumber extends JsonElement {
    public final Serializable value;

    public JsonNumber(Boolean paramBoolean) {
        // Calling getClass() on a null argument throws NullPointerException, so value can never be
        // null after construction.
        paramBoolean.getClass();
        this.value = paramBoolean;
    }

    public JsonNumber(Number paramNumber) {
        paramNumber.getClass();
        this.value = paramNumber;
    }

    public JsonNumber(String paramString) {
        paramString.getClass();
        this.value = paramString;
    }

    /**
     * Counts only BigInteger, Long, Integer, Short and Byte as integral; a Double, a Float or a
     * numeric String all give false.
     */
    public static boolean isIntegral(JsonNumber paramJsonPrimitive) {
        Serializable serializable = paramJsonPrimitive.value;
        if (serializable instanceof Number) {
            serializable = (Number) serializable;
            if ((!(serializable instanceof BigInteger)) && !(serializable instanceof Long) &&
                    !(serializable instanceof Integer) && !(serializable instanceof Short) &&
                    !(serializable instanceof Byte))
                return false;
            return true;
        }
        return false;
    }

    /** The value cannot change, so the copy is this one. */
    @Override
    public final JsonNumber deepCopy() {
        return this;
    }

    public final boolean asBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean)
            return ((Boolean) serializable).booleanValue();
        // Non-Boolean values go through their string form, so the String "TRUE" gives true and the
        // Number 1 gives false, because "1" is not "true".
        return Boolean.parseBoolean(asString());
    }

    public final Number asNumber() {
        Serializable serializable = this.value;
        // String values are wrapped in a new LazilyParsedNumber on every call.
        if (serializable instanceof String)
            return new LazilyParsedNumber((String) serializable);
        return (Number) serializable;
    }

    public final String asString() {
        Serializable serializable = this.value;
        // Numbers go through asNumber, so Integer 5 becomes "5".
        if (serializable instanceof Number)
            return asNumber().toString();
        if (serializable instanceof Boolean)
            return ((Boolean) serializable).toString();
        return (String) serializable;
    }

    public final boolean equals(Object paramObject) {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        Class<?> class_ = paramObject.getClass();
        if (JsonNumber.class != class_)
            return false;
        JsonNumber jsonNumber = (JsonNumber) paramObject;
        paramObject = this.value;
        Serializable serializable = jsonNumber.value;
        if (paramObject == null) {
            if (serializable != null)
                return false;
            return true;
        }
        // The long path keeps large integral values exact, where comparing them as doubles could
        // lose precision.
        if (isIntegral(this) && isIntegral(jsonNumber)) {
            long l1 = asNumber().longValue();
            long l2 = jsonNumber.asNumber().longValue();
            return l1 == l2;
        }
        if ((paramObject instanceof Number) && (serializable instanceof Number)) {
            double d1 = asNumber().doubleValue();
            double d2 = jsonNumber.asNumber().doubleValue();
            // Plain == on doubles would make NaN unequal to itself; this expression treats two NaN
            // values as equal.
            return !(d1 != d2 && (!Double.isNaN(d1) || !Double.isNaN(d2)));
        }
        // A String and a Boolean reach this line and compare with their own equals, so the String
        // "true" does not equal Boolean true.
        return paramObject.equals(serializable);
    }

    public final int hashCode() {
        long l;
        Serializable serializable = this.value;
        if (serializable == null)
            return 31;
        // An integral value folds its long into an int: Long 5 gives 5 ^ (5 >>> 32) = 5.
        if (isIntegral(this)) {
            l = asNumber().longValue();
        } else {
            if (serializable instanceof Number) {
                l = Double.doubleToLongBits(asNumber().doubleValue());
                return (int) (l ^ l >>> 32L);
            }
            return serializable.hashCode();
        }
        return (int) (l ^ l >>> 32L);
    }
}
