package unnamed;

import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import com.fasterxml.jackson.core.JsonToken;

import java.nio.file.Path;

/**
 * Serializes a {@link Path} as the string form of its URI.
 */
public final class PathSerializer extends StringValueSerializer
{
    private static final long serialVersionUID = 1L;

    public PathSerializer() { super(0, Path.class); }

    @Override
    public final void serialize(final Object value, final JsonGenerator g, final SerializerProvider serializers) throws IOException {
        g.writeString(((Path) value).toUri().toString());
    }

    @Override
    public final void serializeWithType(final Object value,
                        final JsonGenerator g,
                        final SerializerProvider serializers,
                        final TypeSerializer typeSer) throws IOException {
        // The type id is written around a string token.
        final WritableTypeId ctxt = typeSer.typeId((Path) value, JsonToken.VALUE_STRING);
        // Setting forValueType to Path records the id for Path rather than for the runtime
        // implementation class.
        ctxt.forValueType = Path.class;
        // The prefix, the value and the suffix must be written in this order so the type wrapper
        // encloses the string.
        final WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, ctxt);
        g.writeString(((Path) value).toUri().toString());
        typeSer.writeTypeSuffix(g, typeIdDef);
    }
}
