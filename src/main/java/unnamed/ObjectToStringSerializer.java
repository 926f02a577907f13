/*
 * A Jackson serializer that writes any value as a JSON string of its toString() result; for
 * example, the Integer 5 becomes "5".
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

@Deprecated
public final class ObjectToStringSerializer extends TypedSerializerBase<Object> {
    public ObjectToStringSerializer() {
        super(Object.class);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(obj.toString());
    }
}
