/*
 * Binds one reflected Java field to a Gson TypeAdapter so the field can be read from and written
 * to JSON. Reading always goes through typeAdapter directly. On writing, isComplex decides between
 * typeAdapter and a RuntimeTypeAdapter built from the Gson instance and the declared type.
 * writeField decides whether the field is written at all.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

public final class ReflectiveFieldBinding extends ReflectiveTypeAdapterFactory.BoundField {
    public final Field field;
    public final boolean isComplex;
    public final TypeAdapter typeAdapter;
    public final Gson factory;
    public final TypeToken type;
    public final boolean serializeNulls;

    public ReflectiveFieldBinding(String name, boolean serialize, boolean deserialize, Field field, boolean isComplex, TypeAdapter typeAdapter, Gson factory, TypeToken type, boolean serializeNulls) {
        super(name, serialize, deserialize);
        this.field = field;
        this.isComplex = isComplex;
        this.typeAdapter = typeAdapter;
        this.factory = factory;
        this.type = type;
        this.serializeNulls = serializeNulls;
    }

    @Override
    public final void read(JsonReader reader, Object target) throws IOException, IllegalAccessException {
        Object read = this.typeAdapter.read(reader);
        // A null from the adapter is stored only when serializeNulls is false; when it is true,
        // the field keeps its current value. Any non-null result is always stored.
        if (read != null || !this.serializeNulls) {
            // Field.set throws IllegalAccessException for an inaccessible field, and read passes
            // it on.
            this.field.set(target, read);
        }
    }

    @Override
    public final void write(JsonWriter writer, Object target) throws IOException, IllegalAccessException {
        Object value = this.field.get(target);
        // When isComplex is false, the adapter is wrapped in a new RuntimeTypeAdapter built from factory,
        // typeAdapter and the type on every write.
        TypeAdapter adapter = this.isComplex ? this.typeAdapter : new RuntimeTypeAdapter<>(this.factory, this.typeAdapter, this.type.getType());
        adapter.write(writer, value);
    }

    @Override
    public final boolean writeField(Object target) throws IllegalAccessException {
        // Returns false when serialized is unset. Otherwise returns true unless the field holds the target
        // object itself.
        return this.serialized ? this.field.get(target) != target : false;
    }
}
