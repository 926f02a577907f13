package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Serializer that writes a null for every value.
 */
@GeneratedMarker
public final class NullSerializer extends TypedSerializerBase<Object> {
    public static final NullSerializer INSTANCE = new NullSerializer();

    public NullSerializer() {
        super(Object.class);
    }

    @Override
    public final void serialize(JsonGenerator gen, SerializerProvider provider, Object value) {
        gen.writeNull();
    }

    /**
     * Type information is ignored too, so polymorphic values are also written as a plain JSON
     * null.
     */
    @Override
    public final void serializeWithType(Object value, JsonGenerator gen, SerializerProvider provider, TypeInfoBuilder typeSer) {
        gen.writeNull();
    }
}
