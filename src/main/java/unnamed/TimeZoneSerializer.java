package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import com.fasterxml.jackson.core.JsonToken;

import java.util.TimeZone;

public final class TimeZoneSerializer
extends StringValueSerializer {
    public TimeZoneSerializer() {
        super(0, TimeZone.class);
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider, Object object) {
        // A zone is written as its ID alone, e.g. "America/New_York".
        jsonGenerator.writeString(((TimeZone) object).getID());
    }

    @Override
    public final void serializeWithType(Object object, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeInfoBuilder typeInfoBuilder) {
        TimeZone zone = (TimeZone) object;
        TypeIdContext typeIdContext = typeInfoBuilder.createWritableTypeId(JsonToken.VALUE_STRING, zone);
        // The type id is resolved for TimeZone instead of the value's runtime class.
        typeIdContext.typeClass = TimeZone.class;
        // The context returned here is the one the suffix must receive.
        typeIdContext = typeInfoBuilder.writeTypePrefix(jsonGenerator, typeIdContext);
        jsonGenerator.writeString(zone.getID());
        typeInfoBuilder.writeTypeSuffix(jsonGenerator, typeIdContext);
    }
}
