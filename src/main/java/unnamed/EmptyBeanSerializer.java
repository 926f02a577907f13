/*
 * Serializes any value as an empty JSON object. When the provider has FAIL_ON_EMPTY_BEANS enabled,
 * it instead reports a bad definition naming the value's runtime class.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Serializer for objects without discovered properties: writes an empty object,
 * or reports a problem when FAIL_ON_EMPTY_BEANS is enabled.
 */
public final class EmptyBeanSerializer
        extends TypedSerializerBase<Object> {

    public EmptyBeanSerializer() {
        super(Object.class);
    }

    public EmptyBeanSerializer(Class<?> main) {
        super(main, 0);
    }

    /**
     * Every value counts as empty, so inclusion rules that drop empty values leave it out.
     */
    @Override
    public final boolean isEmpty(final SerializerProvider deviceProvider, final Object value) {
        return true;
    }

    @Override
    public final void serialize(final Object value,
                                final JsonGenerator gen,
                                final SerializerProvider provider) throws IOException {
        // The message names the value's runtime class, while the reported type is built from the
        // class this serializer was created for.
        if (provider.isEnabled(SerializationFeature.FAIL_ON_EMPTY_BEANS)) {
            String message = String.format("No serializer found for class %s and no properties discovered to create BeanSerializer (to avoid exception, disable SerializationFeature.FAIL_ON_EMPTY_BEANS)",
                    value.getClass().getName());
            provider.reportBadDefinition(provider.constructType(valueClass), message);
            throw null;
        }
        gen.writeStartObject();
        gen.writeEndObject();
    }

    @Override
    public final void serializeWithType(final Object value,
                                        final JsonGenerator gen,
                                        final SerializerProvider provider,
                                        final TypeSerializer typeSer) throws IOException {
        if (provider.isEnabled(SerializationFeature.FAIL_ON_EMPTY_BEANS)) {
            String message = String.format("No serializer found for class %s and no properties discovered to create BeanSerializer (to avoid exception, disable SerializationFeature.FAIL_ON_EMPTY_BEANS)",
                    value.getClass().getName());
            provider.reportBadDefinition(provider.constructType(valueClass), message);
            throw null;
        }

        // The type id is built for an object start; writeTypePrefix opens the object with the type
        // information, and passing its return value to writeTypeSuffix closes it with no
        // properties between.
        typeSer.writeTypeSuffix(gen,
                typeSer.writeTypePrefix(gen, typeSer.typeId(value,
                        com.fasterxml.jackson.core.JsonToken.START_OBJECT)));
    }
}
