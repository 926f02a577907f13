package unnamed;

import io.sentry.vendor.gson.stream.JsonReader;
import io.sentry.vendor.gson.stream.JsonToken;
import io.sentry.vendor.gson.stream.JsonWriter;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Converts objects to and from JSON text. Each type gets the adapter of the first factory that
 * accepts it: strings, numbers and booleans first, any other class field by field.
 */
public final class Gson {
    public final List<TypeAdapterFactory> factories;
    private final Map<TypeToken<?>, TypeAdapter<?>> adapters = new ConcurrentHashMap<>();

    public Gson() {
        this.factories = Arrays.asList(SCALARS, new SingleTypeAdapterFactory(Float.class, new FloatTypeAdapter()),
                new SingleTypeAdapterFactory(float.class, new FloatTypeAdapter()), new ReflectiveTypeAdapterFactory());
    }

    public static void checkValidFloatingPoint(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> getAdapter(TypeToken<T> type) {
        TypeAdapter<?> cached = adapters.get(type);
        if (cached != null) {
            return (TypeAdapter<T>) cached;
        }
        for (TypeAdapterFactory factory : factories) {
            TypeAdapter<T> adapter = factory.create(this, type);
            if (adapter != null) {
                adapters.put(type, adapter);
                return adapter;
            }
        }
        throw new IllegalArgumentException("Gson cannot handle " + type);
    }

    /**
     * The adapter of the first factory after skipPast that accepts the type (of any factory when
     * skipPast is not one of this Gson's factories).
     */
    public <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type) {
        boolean skipPastFound = !factories.contains(skipPast);
        for (TypeAdapterFactory factory : factories) {
            if (!skipPastFound) {
                skipPastFound = factory == skipPast;
                continue;
            }
            TypeAdapter<T> adapter = factory.create(this, type);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Gson cannot serialize " + type);
    }

    @SuppressWarnings("unchecked")
    public String toJson(Object src) {
        StringWriter out = new StringWriter();
        try {
            JsonWriter writer = new JsonWriter(out);
            writer.setSerializeNulls(false);
            if (src == null) {
                writer.nullValue();
            } else {
                ((TypeAdapter<Object>) getAdapter(new TypeToken<>(src.getClass()))).write(writer, src);
            }
            writer.flush();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        return out.toString();
    }

    /** An empty text gives null. */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(true);
        try {
            reader.peek();
        } catch (EOFException e) {
            return null;
        } catch (IOException e) {
            throw new JsonSyntaxException(e);
        }
        try {
            return (T) getAdapter(new TypeToken<>(type)).read(reader);
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /** Strings, booleans and the whole and decimal numbers, boxed or primitive. */
    private static final TypeAdapterFactory SCALARS = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            final Class<?> raw = typeToken.rawType;
            if (raw != String.class && raw != Boolean.class && raw != boolean.class && raw != Integer.class
                    && raw != int.class && raw != Long.class && raw != long.class && raw != Double.class
                    && raw != double.class) {
                return null;
            }
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public Object read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    if (raw == String.class) {
                        return in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                    } else if (raw == Boolean.class || raw == boolean.class) {
                        return in.peek() == JsonToken.STRING ? Boolean.parseBoolean(in.nextString()) : in.nextBoolean();
                    } else if (raw == Integer.class || raw == int.class) {
                        return in.nextInt();
                    } else if (raw == Long.class || raw == long.class) {
                        return in.nextLong();
                    }
                    return in.nextDouble();
                }

                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else if (value instanceof Boolean) {
                        out.value((Boolean) value);
                    } else if (value instanceof Number) {
                        out.value((Number) value);
                    } else {
                        out.value(value.toString());
                    }
                }
            };
        }
    };
}
