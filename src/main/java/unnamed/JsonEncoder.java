package unnamed;

import io.sentry.ILogger;

import java.io.IOException;
import java.io.Writer;

/**
 * Fluent JSON writer. Each value call first writes any pending name and separator, so name must
 * come directly before its value.
 */
public final class JsonEncoder implements JsonWriterBase {

    public final io.sentry.JsonObjectWriter writer;
    public final io.sentry.JsonObjectSerializer valueWriter;

    /**
     * Creates a new instance that writes a JSON-encoded stream to {@code out}.
     */
    public JsonEncoder(Writer out, int bufferSize) {
        this.writer = new io.sentry.JsonObjectWriter(out, bufferSize);
        this.valueWriter = new io.sentry.JsonObjectSerializer(bufferSize);
    }

    public JsonEncoder beginObject() throws IOException {
        writer.beginObject();
        return this;
    }

    public JsonEncoder endObject() throws IOException {
        writer.endObject();
        return this;
    }

    /**
     * Only stores the name; it is written with the next value. A second name before a value, or a
     * name after the writer has closed (stack size 0), throws IllegalStateException.
     */
    public JsonEncoder name(String name) throws IOException {
        writer.name(name);
        return this;
    }

    public JsonEncoder valueString(String value) throws IOException {
        // A null value is written as JSON null, not as a string.
        writer.value(value);
        return this;
    }

    public JsonEncoder valueBoolean(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonEncoder valueBoxedBoolean(Boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonEncoder valueLong(long value) throws IOException {
        writer.value(value);
        return this;
    }

    public JsonEncoder valueNumber(Number value) throws IOException {
        // Lenient mode lets NaN and the infinities through as bare words; otherwise they throw.
        writer.value(value);
        return this;
    }

    public JsonEncoder valueDouble(double value) throws IOException {
        // The same finite check as in valueNumber, applied to the double itself.
        writer.value(value);
        return this;
    }

    public JsonEncoder valueObject(ILogger context, Object value) throws IOException {
        // Delegates to valueWriter, which was sized with bufferSize and is handed the writer to
        // write to.
        valueWriter.serialize(writer, context, value);
        return this;
    }
}
