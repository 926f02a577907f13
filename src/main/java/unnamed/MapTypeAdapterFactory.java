/*
 * Builds Gson adapters for any Map type, passing keys and values through their own element
 * adapters. The factory resolves the key and value types and picks a string-aware adapter for
 * boolean keys. It pairs these with a constructor for the concrete map class. Reading accepts
 * either a JSON object or an array of [key, value] pairs and rejects repeated keys. Writing emits
 * a JSON object with stringified keys. When complexMapKeySerialization is set and some key
 * serializes to an array or object, it emits an array of pairs instead.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = false;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type[] typeArguments;
        Type type = typeToken.getType();
        // Returning null for non-Map types tells Gson to try its next factory.
        if (!Map.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        Class rawType = $Gson$Types.getRawType(type);
        // Properties is read and written as a String-to-String map regardless of its declared
        // supertype.
        if (type == Properties.class) {
            typeArguments = new Type[]{String.class, String.class};
        } else {
            // The Map supertype's arguments; raw maps fall back to Object keys and values.
            typeArguments = $Gson$Types.getMapKeyAndValueTypes(type, rawType);
        }
        Type type2 = typeArguments[0];
        // Boolean keys use an adapter that also accepts the string forms, since object member
        // names such as "true" arrive as strings.
        TypeAdapter keyTypeAdapter = TypeAdapters.BOOLEAN_AS_STRING;
        if (type2 != Boolean.TYPE && type2 != Boolean.class) {
            keyTypeAdapter = gson.getAdapter(TypeToken.get(type2));
        }
        // The map comes from the constructor ConstructorConstructor finds for the requested type,
        // so read builds the concrete map class asked for.
        return new MapAdapter(gson, typeArguments[0], keyTypeAdapter, typeArguments[1], gson.getAdapter(TypeToken.get(typeArguments[1])), this.constructorConstructor.get(typeToken));
    }

    public final class MapAdapter<K, V> extends TypeAdapter {
        public final RuntimeTypeAdapter keyAdapter;
        public final RuntimeTypeAdapter valueAdapter;
        public final ObjectConstructor<? extends Map<K, V>> mapConstructor;

        public MapAdapter(Gson gson, Type type, TypeAdapter<K> typeAdapter, Type type2, TypeAdapter<V> typeAdapter2, ObjectConstructor<? extends Map<K, V>> objectConstructor) {
            this.keyAdapter = new RuntimeTypeAdapter(gson, typeAdapter, type);
            this.valueAdapter = new RuntimeTypeAdapter(gson, typeAdapter2, type2);
            this.mapConstructor = objectConstructor;
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            Map map;
            JsonToken token = jsonReader.peek();
            // A JSON null yields a null map rather than an empty one.
            if (token == JsonToken.NULL) {
                jsonReader.nextNull();
                map = null;
            } else {
                map = this.mapConstructor.construct();
                // In the array form each entry is a two-element array, so [[1,"a"],[2,"b"]] reads
                // as keys 1 and 2 mapped to "a" and "b".
                if (token == JsonToken.BEGIN_ARRAY) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        jsonReader.beginArray();
                        Object key = this.keyAdapter.read(jsonReader);
                        // Duplicate detection rests on put's return value, so a repeated key is
                        // caught only when its earlier value was non-null.
                        if (map.put(key, this.valueAdapter.read(jsonReader)) == null) {
                            jsonReader.endArray();
                        } else {
                            throw new JsonSyntaxException(StringConcat.concat("duplicate key: ", key));
                        }
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // Promoting the member name lets the key adapter read it as an ordinary
                        // value, so with an Integer key type a name "7" becomes the key 7.
                        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(jsonReader);
                        Object key2 = this.keyAdapter.read(jsonReader);
                        if (map.put(key2, this.valueAdapter.read(jsonReader)) != null) {
                            throw new JsonSyntaxException(StringConcat.concat("duplicate key: ", key2));
                        }
                    }
                    jsonReader.endObject();
                }
            }
            return map;
        }

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            String name;
            Map map = (Map) obj;
            if (map == null) {
                jsonWriter.nullValue();
                return;
            }
            // With the flag off, keys are written through String.valueOf and never pass through
            // the key adapter; key 5, for example, becomes the name "5".
            boolean z = MapTypeAdapterFactory.this.complexMapKeySerialization;
            RuntimeTypeAdapter runtimeTypeAdapter = this.valueAdapter;
            if (!z) {
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    jsonWriter.name(String.valueOf(entry.getKey()));
                    runtimeTypeAdapter.write(jsonWriter, entry.getValue());
                }
                jsonWriter.endObject();
                return;
            }
            // Key trees and their values are kept in two parallel lists so index i pairs them
            // again in either output form.
            ArrayList arrayList = new ArrayList(map.size());
            ArrayList arrayList2 = new ArrayList(map.size());
            Iterator it = map.entrySet().iterator();
            boolean z2 = false;
            while (it.hasNext()) {
                Map.Entry entry2 = (Map.Entry) it.next();
                Object key = entry2.getKey();
                this.keyAdapter.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Each key is first written to an in-memory tree so its JSON shape can be
                    // inspected before the output form is chosen.
                    JsonTreeWriter jsonTreeWriter = new JsonTreeWriter();
                    this.keyAdapter.write(jsonTreeWriter, key);
                    // The key adapter must leave exactly one finished element; get throws
                    // IllegalStateException when it was left open.
                    JsonElement jsonElement = jsonTreeWriter.get();
                    arrayList.add(jsonElement);
                    arrayList2.add(entry2.getValue());
                    jsonElement.getClass();
                    // One array- or object-shaped key is enough to switch the whole map to the
                    // array-of-pairs form, since such keys cannot be member names.
                    if ((jsonElement instanceof JsonArray) || (jsonElement instanceof JsonObject)) {
                        z2 = true;
                    }
                } catch (IOException e) {
                    // An IOException is rethrown as Gson's unchecked JsonIOException.
                    throw new JsonIOException(e);
                }
            }
            if (z2) {
                jsonWriter.beginArray();
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    jsonWriter.beginArray();
                    // The key tree is written back verbatim, so a key serialized as {"x":1}
                    // produces the pair [{"x":1}, value].
                    TypeAdapters.JSON_ELEMENT.write(jsonWriter, (JsonElement) arrayList.get(i));
                    runtimeTypeAdapter.write(jsonWriter, arrayList2.get(i));
                    jsonWriter.endArray();
                }
                jsonWriter.endArray();
                return;
            }
            jsonWriter.beginObject();
            int size2 = arrayList.size();
            for (int i2 = 0; i2 < size2; i2++) {
                JsonElement jsonElement2 = (JsonElement) arrayList.get(i2);
                jsonElement2.getClass();
                // Primitive key trees become member names: numbers through String.valueOf,
                // booleans as "true" or "false", strings as they are, and a null tree as "null".
                boolean isPrimitive = jsonElement2 instanceof JsonPrimitive;
                if (isPrimitive) {
                    if (!isPrimitive) {
                        throw new IllegalStateException("Not a JSON Primitive: " + jsonElement2);
                    }
                    JsonPrimitive jsonPrimitive = (JsonPrimitive) jsonElement2;
                    if (jsonPrimitive.isNumber()) {
                        name = String.valueOf(jsonPrimitive.getAsNumber());
                    } else if (jsonPrimitive.isBoolean()) {
                        name = Boolean.toString(jsonPrimitive.getAsBoolean());
                    } else if (jsonPrimitive.isString()) {
                        name = jsonPrimitive.getAsString();
                    } else {
                        throw new AssertionError();
                    }
                } else if (jsonElement2 instanceof JsonNull) {
                    name = "null";
                } else {
                    throw new AssertionError();
                }
                jsonWriter.name(name);
                runtimeTypeAdapter.write(jsonWriter, arrayList2.get(i2));
            }
            jsonWriter.endObject();
        }
    }
}
