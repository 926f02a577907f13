/*
 * Writes an AtomicLong to JSON as a plain number instead of as text.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongSerializer extends StringValueSerializer {
    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // The number is whatever the AtomicLong holds when this line runs; later updates are not
        // seen.
        jsonGenerator.writeNumber(((AtomicLong) obj).get());
    }

    public AtomicLongSerializer() {
        super(AtomicLong.class);
    }
}
