package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a Gson TypeAdapter so that reading always goes to the delegate, while writing may switch
 * to the adapter for the value's runtime class.
 */
public final class RuntimeTypeAdapter<T>
        extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    public RuntimeTypeAdapter(Gson context,
                       TypeAdapter<T> delegate, Type type) {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        Type typeToWrite = this.declaredType;
        // Any Class, Object.class included, and any type variable are replaced by the runtime
        // class of a non-null value; other Type forms, such as parameterized types, and null
        // values keep the declared type.
        if (value != null && (typeToWrite == Object.class || typeToWrite instanceof TypeVariable<?> || typeToWrite instanceof Class)) {
            typeToWrite = value.getClass();
        }
        TypeAdapter<T> chosen = this.delegate;
        if (typeToWrite != this.declaredType) {
            // Reached only when the runtime class differs from the declared type, so a value of
            // exactly the declared class skips the extra getAdapter lookup.
            TypeAdapter runtimeAdapter = this.gson.getAdapter(TypeToken.get(typeToWrite));
            // Prefer the runtime type's adapter unless only it is reflective.
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter) || chosen instanceof ReflectiveTypeAdapterFactory.Adapter) {
                // Example with declared Animal and a Dog value: a custom Dog adapter is used; if
                // both adapters are reflective, Dog's is used; if Dog's is reflective but the
                // delegate is not, the delegate stays.
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
