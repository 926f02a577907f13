/*
 * Callable that serializes one Sentry JSON value with the given serializer into an in-memory UTF-8
 * byte array and returns that array.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

public final class SerializeToBytesTask implements Callable {
    public final io.sentry.ISerializer serializer;
    public final io.sentry.JsonSerializable value;

    public SerializeToBytesTask(io.sentry.ISerializer serializer, io.sentry.JsonSerializable value) {
        this.serializer = serializer;
        this.value = value;
    }

    @Override
    public final Object call() throws IOException {
        io.sentry.ISerializer serializer = this.serializer;
        io.sentry.JsonSerializable value = this.value;
        // The try-with-resources block closes the writer and then the stream, in reverse order of
        // opening; an IOException from the serializer leaves call() unchanged.
        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, java.nio.charset.StandardCharsets.UTF_8))) {
            serializer.serialize(value, writer);
            return outputStream.toByteArray();
        }
    }
}
