package unnamed;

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
    public final void serialize(final JsonGenerator g, final SerializerProvider serializers, final Object value) {
        // toUri gives an absolute URI, so relative paths are written resolved against the working
        // directory.
        g.writeString(((Path) value).toUri().toString());
    }

    @Override
    public final void serializeWithType(final Object value,
                        final JsonGenerator g,
                        final SerializerProvider serializers,
                        final TypeInfoBuilder typeSer) {
        final TypeIdContext ctxt = typeSer.createWritableTypeId(JsonToken.VALUE_STRING, (Path) value);
        // The type id uses Path rather than the runtime implementation class.
        ctxt.typeClass = Path.class;
        // The prefix and suffix must wrap exactly one string write.
        final TypeIdContext typeIdDef = typeSer.writeTypePrefix(g, ctxt);
        g.writeString(((Path) value).toUri().toString());
        typeSer.writeTypeSuffix(g, typeIdDef);
    }
}
