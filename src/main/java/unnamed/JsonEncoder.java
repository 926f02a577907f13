package unnamed;

import io.sentry.ILogger;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

/**
 * Fluent JSON writer. Each value call first writes any pending name and separator, so name must
 * come directly before its value.
 */
public final class JsonEncoder implements JsonWriterBase {

    public final JsonStreamWriter writer;
    public final ValueSerializer valueWriter;

    /**
     * Creates a new instance that writes a JSON-encoded stream to {@code out}.
     */
    public JsonEncoder(Writer out, int bufferSize) {
        this.writer = new JsonStreamWriter(out);
        this.valueWriter = new ValueSerializer(bufferSize);
    }

    public JsonEncoder beginObject() throws IOException {
        writer.writeDeferredName();
        writer.beforeValue();
        int stackSize = writer.stackSize;
        int[] stack = writer.stack;
        // grow the scope stack when full, then push the empty-object scope (3) and write '{'
        if (stackSize == stack.length) {
            // Doubling keeps pushes amortised constant time; for example, 32 slots become 64.
            writer.stack = Arrays.copyOf(stack, stackSize * 2);
        }
        writer.stack[writer.stackSize++] = 3;
        writer.out.write(123);
        return this;
    }

    public JsonEncoder endObject() throws IOException {
        writer.closeScope(3, 5, '}');
        return this;
    }

    /**
     * Only stores the name; it is written with the next value. A second name before a value, or a
     * name after the writer has closed (stack size 0), throws IllegalStateException.
     */
    public JsonEncoder name(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (writer.deferredName != null) {
            throw new IllegalStateException();
        }
        if (writer.stackSize == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        writer.deferredName = name;
        return this;
    }

    public JsonEncoder valueString(String value) throws IOException {
        // A null value is written as JSON null through nullValue, not as a string.
        if (value == null) {
            writer.nullValue();
        } else {
            writer.writeDeferredName();
            writer.beforeValue();
            writer.writeString(value);
        }
        return this;
    }

    public JsonEncoder valueBoolean(boolean value) throws IOException {
        writer.writeDeferredName();
        writer.beforeValue();
        String text = value ? "true" : "false";
        writer.out.write(text);
        return this;
    }

    public JsonEncoder valueBoxedBoolean(Boolean value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.writeDeferredName();
            writer.beforeValue();
            String text = value.booleanValue() ? "true" : "false";
            writer.out.write(text);
        }
        return this;
    }

    public JsonEncoder valueLong(long value) throws IOException {
        writer.writeDeferredName();
        writer.beforeValue();
        writer.out.write(Long.toString(value));
        return this;
    }

    public JsonEncoder valueNumber(Number value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            writer.writeDeferredName();
            String text = value.toString();
            // The check runs before beforeValue, so a rejected value writes no separator. Lenient
            // mode lets NaN and the infinities through as bare words.
            if (!writer.lenient && (text.equals("-Infinity") || text.equals("Infinity") || text.equals("NaN"))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
            }
            writer.beforeValue();
            writer.out.append(text);
        }
        return this;
    }

    public JsonEncoder valueDouble(double value) throws IOException {
        writer.writeDeferredName();
        // The same finite check as in valueNumber, applied to the double itself.
        if (!writer.lenient && (Double.isNaN(value) || Double.isInfinite(value))) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        writer.beforeValue();
        writer.out.append(Double.toString(value));
        return this;
    }

    public JsonEncoder valueObject(ILogger context, Object value) throws IOException {
        // Delegates to valueWriter, which was sized with bufferSize and is handed this encoder to
        // write to.
        valueWriter.write(this, context, value);
        return this;
    }
}
