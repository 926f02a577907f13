package unnamed;

import io.sentry.vendor.gson.stream.MalformedJsonException;

import io.sentry.vendor.gson.stream.JsonWriter;

import io.sentry.vendor.gson.stream.JsonReader;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonTreeTypeAdapter<T> extends TypeAdapter<T> {
    public final JsonDeserializer<T> deserializer;
    public TypeAdapter<T> delegate;
    public final TypeAdapterFactory excluder;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    public final JsonSerializer<T> serializer;

    public JsonTreeTypeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken typeToken) {
        new EmptyMarker();
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.excluder = null;
    }

    @Override
    public final T read(JsonReader jsonReader) {
        TypeToken<T> typeToken = this.typeToken;
        JsonDeserializer<T> jsonDeserializer = this.deserializer;
        // With no deserializer, reading goes to Gson's delegate adapter, which is looked up on
        // first use and cached.
        if (jsonDeserializer == null) {
            TypeAdapter<T> typeAdapter = this.delegate;
            if (typeAdapter == null) {
                typeAdapter = this.gson.getDelegateAdapter(this.excluder, typeToken);
                this.delegate = typeAdapter;
            }
            return typeAdapter.read(jsonReader);
        }
        // stays 1 while the reader is still at the very start of the document
        int i = 1;
        JsonElement read;
        try {
            jsonReader.prepare();
            i = 0;
            TypeAdapters.JSON_ELEMENT.getClass();
            read = TypeAdapters.JsonElementReader.read(jsonReader);
        } catch (EOFException e) {
            if (i == 0) {
                throw new JsonSyntaxException(e);
            }
            read = JsonNull.INSTANCE;
        } catch (MalformedJsonException e2) {
            throw new JsonSyntaxException(e2);
        } catch (IOException e3) {
            throw new JsonIOException(e3);
        } catch (NumberFormatException e4) {
            throw new JsonSyntaxException(e4);
        }
        read.getClass();
        // A JSON null is never handed to the deserializer; the result is null.
        if (read instanceof JsonNull) {
            return null;
        }
        Type type = typeToken.type;
        return jsonDeserializer.deserialize();
    }

    @Override
    public final void write(JsonWriter jsonWriter, T t) {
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
            Type type = typeToken.type;
            JsonElement element = jsonSerializer.toElement();
            TypeAdapters.JSON_ELEMENT.write(jsonWriter, element);
        }
    }

    public final class EmptyMarker {
    }
}
