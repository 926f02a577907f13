/*
 * Jackson serializer base that writes a value as a JSON string produced by toText, with a mode
 * fixed at construction that changes how emptiness is judged. With type information, the string
 * sits between the prefix and suffix that the TypeSerializer writes for a VALUE_STRING id.
 */
package unnamed;

import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import com.fasterxml.jackson.core.JsonToken;

public abstract class StringValueSerializer extends TypedSerializerBase {
    public final int mode;

    public StringValueSerializer(Class cls) {
        super(cls);
        mode = 0;
    }

    public StringValueSerializer(int i, Class cls) {
        super(cls, 0);
        mode = i;
    }

    public String toText(Object obj) {
        // mode 0 serializers write their values themselves and never ask for a text
        throw new IllegalStateException();
    }

    @Override
    public boolean isEmpty(final SerializerProvider provider, final Object value) {
        switch (mode) {
            case 1:
                // Mode 1 treats a value whose text is "" as empty; every other mode reports
                // non-empty without calling toText.
                return toText(value).isEmpty();
            default:
                return false;
        }
    }

    @Override
    public void serialize(final Object value, final JsonGenerator generator, final SerializerProvider provider) throws IOException {
        // Calls toText in every mode, so a subclass that overrides neither this method nor toText
        // throws IllegalStateException.
        generator.writeString(toText(value));
    }

    @Override
    public void serializeWithType(
            Object value, JsonGenerator generator, SerializerProvider provider, TypeSerializer typeInfoBuilder) throws IOException {
        // Both branches do the same thing: the prefix id is built for a string token, the value is
        // written, and the suffix closes with that id.
        switch (mode) {
            case 0:
             {
                    WritableTypeId typeId = typeInfoBuilder.writeTypePrefix(generator, typeInfoBuilder.typeId(value, JsonToken.VALUE_STRING));
                    serialize(value, generator, provider);
                    typeInfoBuilder.writeTypeSuffix(generator, typeId);
                }
                return;
            default: {
                WritableTypeId typeId = typeInfoBuilder.writeTypePrefix(generator, typeInfoBuilder.typeId(value, JsonToken.VALUE_STRING));
                serialize(value, generator, provider);
                typeInfoBuilder.writeTypeSuffix(generator, typeId);
            }
                return;
        }
    }
}
