/*
 * A Gson adapter that maps JSON numbers to Float. read returns null for JSON null and otherwise
 * narrows the parsed double to float. write emits null or the number and rejects NaN and
 * infinities.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import com.google.gson.stream.JsonToken;

public final class FloatTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Narrowing rounds to the nearest float, and values beyond float range become infinite;
        // for example, 1e40 reads as Infinity.
        return Float.valueOf((float) reader.nextDouble());
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            writer.nullValue();
            return;
        }
        float value = number.floatValue();
        // The check uses the float value, so a finite Double such as 1e40 is also rejected,
        // because its float value is infinite.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
        writer.value(number);
    }
}
