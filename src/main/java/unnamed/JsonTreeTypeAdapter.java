/*
 * Gson TypeAdapter that sends values through a user JsonSerializer and JsonDeserializer by way of
 * an intermediate JsonElement tree. When either of these is missing, that direction falls back to
 * Gson's delegate adapter for the type. Reading parses the whole next value into a tree, maps JSON
 * null to Java null, then calls the deserializer. Writing asks the serializer for a tree and
 * streams it out. The fallback adapter is looked up once, cached in delegate and shared by both
 * directions. The inner EmptyMarker hands nested values back to the owning Gson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.MalformedJsonException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonTreeTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonDeserializer<T> deserializer;
    /**
     * Filled on first use by read or write, then reused by both.
     */
    public TypeAdapter<T> delegate;
    /**
     * Always null, as set by the single constructor; it is passed as the first argument of
     * getDelegateAdapter.
     */
    public final TypeAdapterFactory excluder;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    public final JsonSerializer<T> serializer;
    public final EmptyMarker context;

    /**
     * Either the serializer or the deserializer may be null; that direction then uses the delegate
     * adapter. Raw types are accepted, so the caller must pair them with a matching TypeToken.
     */
    public JsonTreeTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken typeToken) {
        this.context = new EmptyMarker();
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.excluder = null;
    }

    @Override
    public final T read(JsonReader jsonReader) throws IOException {
        TypeToken<T> typeToken = this.typeToken;
        JsonDeserializer<T> jsonDeserializer = this.deserializer;
        if (jsonDeserializer == null) {
            TypeAdapter<T> typeAdapter = this.delegate;
            if (typeAdapter == null) {
                // Looked up on the first fallback read and cached for later reads and writes.
                typeAdapter = this.gson.getDelegateAdapter(this.excluder, typeToken);
                this.delegate = typeAdapter;
            }
            return typeAdapter.read(jsonReader);
        }
        // stays 1 while the reader is still at the very start of the document
        int i = 1;
        JsonElement read;
        try {
            // On an empty document, peek throws EOFException while i is still 1.
            jsonReader.peek();
            // From here on, an EOFException means a value was cut off partway. That is treated as
            // a syntax error, not as empty input.
            i = 0;
            TypeAdapters.JSON_ELEMENT.getClass();
            read = TypeAdapters.JSON_ELEMENT.read(jsonReader);
        } catch (EOFException e) {
            if (i == 0) {
                throw new JsonSyntaxException(e);
            }
            // An empty document reads as JsonNull, so the method returns null below.
            read = JsonNull.INSTANCE;
        } catch (MalformedJsonException e2) {
            throw new JsonSyntaxException(e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException(e4);
        }
        read.getClass();
        // A JSON null, or an empty document, yields Java null without calling the deserializer.
        if (read instanceof JsonNull) {
            return null;
        }
        Type type = typeToken.getType();
        // The deserializer gets the full generic Type from the token, for example List<Foo> rather
        // than plain List, plus the context for nested values.
        return jsonDeserializer.deserialize(read, type, this.context);
    }

    @Override
    public final void write(JsonWriter jsonWriter, T t) throws IOException {
        TypeToken<T> typeToken = this.typeToken;
        JsonSerializer<T> jsonSerializer = this.serializer;
        if (jsonSerializer == null) {
            TypeAdapter<T> typeAdapter = this.delegate;
            if (typeAdapter == null) {
                typeAdapter = this.gson.getDelegateAdapter(this.excluder, typeToken);
                this.delegate = typeAdapter;
            }
            typeAdapter.write(jsonWriter, t);
        } else if (t == null) {
            jsonWriter.nullValue();
        } else {
            Type type = typeToken.getType();
            JsonElement element = jsonSerializer.serialize(t, type, this.context);
            // The returned tree is streamed out by Gson's JsonElement adapter.
            TypeAdapters.JSON_ELEMENT.write(jsonWriter, element);
        }
    }

    /** Hands the nested values of the (de)serializers back to the Gson this adapter belongs to. */
    public final class EmptyMarker implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            // The explicit type keeps generic information that the one-argument form, which goes
            // by the runtime class of src, would lose.
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }
}
