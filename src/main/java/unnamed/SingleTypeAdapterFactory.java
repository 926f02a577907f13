/*
 * Gson calls this factory for each type it needs to handle. It returns the one stored adapter only
 * when the requested raw type is exactly the configured class; otherwise it returns null so Gson
 * tries its other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * TypeAdapterFactory with a single adapter instance of a specific type.
 */
public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class<?> type;
    public final TypeAdapter<?> adapter;
    
    public SingleTypeAdapterFactory(Class<?> type, TypeAdapter<?> adapter) {
        this.type = type;
        this.adapter = adapter;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        TypeAdapter<T> typedAdapter = (TypeAdapter<T>) this.adapter;
        // The match uses exact class equality, so subtypes do not match. For example, with type
        // Number, a request for Integer returns null.
        return (typeToken.getRawType() == this.type) ? typedAdapter : null;
    }
    
    @Override
    public final String toString() {
        return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
    }
}
