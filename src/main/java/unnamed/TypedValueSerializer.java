/*
 * Contract for a value that writes itself to a JSON generator, either plainly or with type
 * information from a TypeInfoBuilder. Base is an empty abstract implementation that subclasses can
 * extend.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public interface TypedValueSerializer {
    void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException;

    void serializeWithType(
            JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeInfoBuilder typeInfoBuilder) throws IOException;

    abstract class Base implements TypedValueSerializer {
    }
}
