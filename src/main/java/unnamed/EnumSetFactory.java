/*
 * Creates an empty EnumSet for a declared EnumSet type, and throws JsonIOException when that type
 * has no concrete class as its element.
 */
package unnamed;

import com.google.gson.JsonIOException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public final class EnumSetFactory implements Provider<Object> {
    public final Type elementType;

    public EnumSetFactory(Type elementType) {
        this.elementType = elementType;
    }

    @Override
    public final Object getValue() {
        // elementType holds the whole set type, so EnumSet<Color> yields an empty set of Color. A
        // raw EnumSet, or EnumSet<T> with a type variable, is rejected.
        if (!(this.elementType instanceof ParameterizedType type)) {
            throw new JsonIOException("Invalid EnumSet type: " + this.elementType.toString());
        }

        var elementType = type.getActualTypeArguments()[0];
        if (!(elementType instanceof Class<?>)) {
            throw new JsonIOException("Invalid EnumSet type: " + this.elementType.toString());
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        var elementClass = (Class) elementType;
        return EnumSet.noneOf(elementClass);
    }
}
