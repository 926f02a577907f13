package unnamed;

import io.sentry.vendor.gson.stream.JsonReader;
import io.sentry.vendor.gson.stream.JsonToken;
import io.sentry.vendor.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds any other class field by field: every non-static, non-transient field of the class and its
 * superclasses, under the field's name.
 */
public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.rawType;
        if (raw.isPrimitive() || raw.isArray() || raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
            return null;
        }
        Map<String, BoundField> fields = new LinkedHashMap<>();
        for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                TypeToken<?> fieldType = new TypeToken<>(field.getGenericType());
                fields.put(field.getName(), new ReflectiveFieldBinding(field.getName(), true, true, field, false,
                        gson.getAdapter(fieldType), gson, fieldType, field.getType().isPrimitive()));
            }
        }
        return new Adapter<>(raw, fields);
    }

    /** One field of a class: how it is read into and written from an instance. */
    public abstract static class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract void read(JsonReader reader, Object target) throws IOException, IllegalAccessException;

        public abstract void write(JsonWriter writer, Object target) throws IOException, IllegalAccessException;

        public abstract boolean writeField(Object target) throws IllegalAccessException;
    }

    /** Reads and writes one class as a JSON object of its fields. */
    public static final class Adapter<T> extends TypeAdapter<T> {
        public final Class<? super T> type;
        public final Map<String, BoundField> fields;

        Adapter(Class<? super T> type, Map<String, BoundField> fields) {
            this.type = type;
            this.fields = fields;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            T instance;
            try {
                instance = (T) ObjectAllocator.create().newInstance(type);
            } catch (Exception e) {
                throw new JsonIOException(e);
            }
            in.beginObject();
            try {
                while (in.hasNext()) {
                    BoundField field = fields.get(in.nextName());
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.read(in, instance);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new JsonIOException(e);
            }
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                for (BoundField field : fields.values()) {
                    if (field.writeField(value)) {
                        out.name(field.name);
                        field.write(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new JsonIOException(e);
            }
            out.endObject();
        }
    }
}
