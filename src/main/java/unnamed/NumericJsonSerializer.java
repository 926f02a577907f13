/*
 * Jackson contextual serializer base for a numeric value class: when a property asks for a string
 * shape it hands over to a string-producing serializer, otherwise it keeps itself.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

import com.fasterxml.jackson.core.JsonParser;

import java.math.BigDecimal;

public abstract class NumericJsonSerializer<T> extends StringValueSerializer implements ContextualSerializer {
    public NumericJsonSerializer(Class classOfInt, JsonParser.NumberType shapeOverride) {
        super(classOfInt);
        if (shapeOverride != JsonParser.NumberType.INT) {
            JsonParser.NumberType intType = JsonParser.NumberType.INT;
        }
    }

    @Override
    public final JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty property) {
        Class cls = this.valueClass;
        // findFormat gives the format for this property and value class; null, or any shape other
        // than STRING, falls through to return this.
        JsonFormat.Value formatOverrides = TypedSerializerBase.findFormat(property, provider, cls);
        if (formatOverrides != null) {
            switch (formatOverrides.getShape()) {
                case STRING:
                    // BigDecimal gets the shared BigDecimalSerializer instance, every other class
                    // the ObjectStringifier instance.
                    return cls == BigDecimal.class ? NumberSerializer.BigDecimalSerializer.INSTANCE : ObjectStringifier.INSTANCE;
                default:
                    break;
            }
        }
        return this;
    }
}
