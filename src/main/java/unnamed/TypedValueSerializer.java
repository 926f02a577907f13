package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Writes a value, optionally with type information from a TypeInfoBuilder.
 */
public interface TypedValueSerializer {
    void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider);

    void serializeWithType(
            JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeInfoBuilder typeInfoBuilder);

    abstract class Base implements TypedValueSerializer {
    }
}
