/*
 * Writes an AtomicInteger to Jackson output as a plain JSON number holding its current value.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import java.util.concurrent.atomic.AtomicInteger;

public final class AtomicIntegerSerializer extends StringValueSerializer {
    public AtomicIntegerSerializer() {
        super(AtomicInteger.class);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // Reads the value once with get(); any other object type makes the cast throw
        // ClassCastException.
        jsonGenerator.writeNumber(((AtomicInteger) obj).get());
    }

}
