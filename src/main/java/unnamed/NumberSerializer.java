/*
 * Writes any Number to JSON using the generator call that matches its runtime type. When a
 * property's format has STRING shape, createContextual replaces this serializer: BigDecimal values
 * get BigDecimalSerializer, which honours plain notation, and other numbers get ObjectStringifier.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Standard <b>serializer</b> used for {@link Number} types.
 *<p>
 * Supports "contextual serialization": with a STRING format the values are written as strings.
 */
@GeneratedMarker
public final class NumberSerializer
    extends StringValueSerializer
    implements ContextualSerializer
{
    /**
     * Instance used for supertype {@link Number}.
     */
    public final static NumberSerializer INSTANCE = new NumberSerializer(Number.class);

    public NumberSerializer(Class<? extends Number> rawType) { super(rawType); }

    @Override
    public final JsonSerializer<?> createContextual(final SerializerProvider provider, final BeanProperty propertyLevel) {
        // Looks up the format for the property. With no format, or any shape other than STRING,
        // the serializer itself is kept.
        final JsonFormat.Value format = TypedSerializerBase.findFormat(propertyLevel, provider, valueClass);
        if (format != null) {
            switch (format.getShape()) {
                case STRING:
                    if (valueClass == BigDecimal.class) {
                        return BigDecimalSerializer.INSTANCE;
                    }
                    return ObjectStringifier.INSTANCE;
                default:
            }
        }
        return this;
    }

    @Override
    public final void serialize(final Object value, final JsonGenerator g, final SerializerProvider provider) throws IOException {
        final Number number = (Number) value;
        // The tests run from the most specific type down. BigDecimal and BigInteger keep full
        // precision. Integer, Byte and Short all go through intValue. Any other Number subclass,
        // such as AtomicLong, falls back to its toString text.
        if (number instanceof BigDecimal) {
            g.writeNumber((BigDecimal) number);
        } else if (number instanceof BigInteger) {
            g.writeNumber((BigInteger) number);
        } else if (number instanceof Long) {
            g.writeNumber(number.longValue());
        } else if (number instanceof Double) {
            g.writeNumber(number.doubleValue());
        } else if (number instanceof Float) {
            g.writeNumber(number.floatValue());
        } else if (!(number instanceof Integer) && !(number instanceof Byte) && !(number instanceof Short)) {
            // We'll have to use fallback "untyped" number write call
            g.writeNumber(number.toString());
        } else {
            g.writeNumber(number.intValue());
        }
    }

    /**
     * Writes {@link BigDecimal} values as strings, in plain notation when
     * {@link JsonGenerator.Feature#WRITE_BIGDECIMAL_AS_PLAIN} is enabled.
     */
    public static final class BigDecimalSerializer
        extends StringValueSerializer
    {
        public static final BigDecimalSerializer INSTANCE = new BigDecimalSerializer();

        public BigDecimalSerializer() { super(1, BigDecimal.class); }

        @Override
        public final boolean isEmpty(final SerializerProvider provider, final Object value) {
            // A BigDecimal is never treated as empty, so inclusion rules based on emptiness never
            // drop it.
            return false;
        }

        @Override
        public final void serialize(final Object value, final JsonGenerator g, final SerializerProvider provider) throws IOException {
            final String text;
            // With plain notation on, 1E+3 (scale −3) is written as "1000". With it off, toString
            // gives "1E+3". The value is written as a JSON string either way.
            if (g.isEnabled(JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN)) {
                final BigDecimal bd = (BigDecimal) value;
                final int scale = bd.scale();
                // Plain notation is only written for scales within [-9999, 9999].
                if (!(scale >= -9999 && scale <= 9999)) {
                    // In Jackson, reportMappingProblem throws a JsonMappingException, so an
                    // out-of-range scale such as 10000 stops serialization here.
                    provider.reportMappingProblem(String.format("Attempt to write plain `java.math.BigDecimal` (see JsonGenerator.Feature.WRITE_BIGDECIMAL_AS_PLAIN) with illegal scale (%d): needs to be between [-%d, %d]",
                            Integer.valueOf(bd.scale()), Integer.valueOf(9999), Integer.valueOf(9999)));
                    throw null;
                }
                text = bd.toPlainString();
            } else {
                text = value.toString();
            }
            g.writeString(text);
        }

        @Override
        public final String toText(final Object value) {
            // Text is produced only inside serialize, so this method is not used.
            throw new IllegalStateException();
        }
    }
}
