/*
 * Gson adapter between AtomicLongArray and a JSON array. Each element is read and written through
 * the given Number adapter, boxed as a Long on the way out.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicLongArraySerializer extends TypeAdapter<AtomicLongArray> {
    public final TypeAdapter<Number> elementSerializer;

    public AtomicLongArraySerializer(TypeAdapter<Number> typeAdapter) {
        this.elementSerializer = typeAdapter;
    }

    @Override
    public final AtomicLongArray read(JsonReader jsonReader) throws IOException {
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            // Each value is narrowed with longValue, so a Double of 2.7 from the element adapter
            // becomes 2.
            arrayList.add(Long.valueOf(this.elementSerializer.read(jsonReader).longValue()));
        }
        jsonReader.endArray();
        // Values are buffered in a list because the array length is only known after endArray.
        int size = arrayList.size();
        AtomicLongArray atomicLongArray = new AtomicLongArray(size);
        for (int i = 0; i < size; i++) {
            atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
        }
        return atomicLongArray;
    }

    @Override
    public final void write(JsonWriter jsonWriter, AtomicLongArray atomicLongArray) throws IOException {
        AtomicLongArray array = atomicLongArray;
        jsonWriter.beginArray();
        // Elements are read one at a time with get, not as a single snapshot of the array.
        int length = array.length();
        for (int i = 0; i < length; i++) {
            this.elementSerializer.write(jsonWriter, Long.valueOf(array.get(i)));
        }
        jsonWriter.endArray();
    }
}
