package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

/**
 * Serializes the value into a byte array using the default text charset.
 */
public final class SerializeToBytesTask implements Callable {
    public final Serializer serializer;
    public final SerializedValue value;

    public SerializeToBytesTask(Serializer serializer, SerializedValue value) {
        this.serializer = serializer;
        this.value = value;
    }

    @Override
    public final Object call() throws IOException {
        Serializer serializer = this.serializer;
        SerializedValue value = this.value;
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, TextCharsets.DEFAULT))) {
            serializer.serialize(value, writer);
            return outputStream.toByteArray();
        }
    }
}
