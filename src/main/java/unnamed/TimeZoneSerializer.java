/*
 * Writes a TimeZone as its ID string, for example UTC. In the typed form, that same string sits
 * between the type serializer's prefix and suffix.
 */
package unnamed;

import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import com.fasterxml.jackson.core.JsonToken;

import java.util.TimeZone;

public final class TimeZoneSerializer
extends StringValueSerializer {
    public TimeZoneSerializer() {
        super(0, TimeZone.class);
    }

    @Override
    public final void serialize(Object object, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(((TimeZone) object).getID());
    }

    @Override
    public final void serializeWithType(Object object, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeSerializer typeInfoBuilder) throws IOException {
        TimeZone zone = (TimeZone) object;
        WritableTypeId typeIdContext = typeInfoBuilder.typeId(zone, JsonToken.VALUE_STRING);
        // Makes the type id refer to TimeZone itself rather than whatever concrete subclass the
        // zone object is.
        typeIdContext.forValueType = TimeZone.class;
        // The context returned by writeTypePrefix is kept because writeTypeSuffix must receive it
        // to close what the prefix opened.
        typeIdContext = typeInfoBuilder.writeTypePrefix(jsonGenerator, typeIdContext);
        jsonGenerator.writeString(zone.getID());
        typeInfoBuilder.writeTypeSuffix(jsonGenerator, typeIdContext);
    }
}
