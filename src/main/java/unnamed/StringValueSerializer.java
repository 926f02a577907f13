package unnamed;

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

    public abstract String toText(Object obj);

    @Override
    public boolean isEmpty(final SerializerProvider provider, final Object value) {
        switch (mode) {
            case 1:
                return toText(value).isEmpty();
            default:
                return false;
        }
    }

    @Override
    public void serialize(final JsonGenerator generator, final SerializerProvider provider, final Object value) {
        generator.writeString(toText(value));
    }

    @Override
    public void serializeWithType(
            Object value, JsonGenerator generator, SerializerProvider provider, TypeInfoBuilder typeInfoBuilder) {
        switch (mode) {
            case 0:
             {
                    TypeIdContext typeId = typeInfoBuilder.writeTypePrefix(generator, typeInfoBuilder.createWritableTypeId(JsonToken.VALUE_STRING, value));
                    serialize(generator, provider, value);
                    typeInfoBuilder.writeTypeSuffix(generator, typeId);
                }
                return;
            default: {
                TypeIdContext typeId = typeInfoBuilder.writeTypePrefix(generator, typeInfoBuilder.createWritableTypeId(JsonToken.VALUE_STRING, value));
                serialize(generator, provider, value);
                typeInfoBuilder.writeTypeSuffix(generator, typeId);
            }
                return;
        }
    }
}
