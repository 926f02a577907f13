/*
 * Jackson serializer for Object that ignores the value and writes a JSON null, both in plain and
 * in type-aware serialization.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Serializer that writes a null for every value.
 */
@GeneratedMarker
public final class NullSerializer extends TypedSerializerBase<Object> {
    /**
     * The serializer holds no state, so this one shared instance can serve every caller.
     */
    public static final NullSerializer INSTANCE = new NullSerializer();

    public NullSerializer() {
        super(Object.class);
    }

    @Override
    public final void serialize(Object value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeNull();
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // The TypeSerializer is ignored, so polymorphic output carries no type id around the null.
        gen.writeNull();
    }
}
