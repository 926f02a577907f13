/*
 * Jackson serializer that writes a Double as a JSON number, declaring DOUBLE as its number type to
 * the NumericJsonSerializer base.
 */
package unnamed;

import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonGenerator;

@GeneratedMarker
public final class DoubleSerializer extends NumericJsonSerializer<Object> {
  public DoubleSerializer(Class<?> forType) {
    super(forType, JsonParser.NumberType.DOUBLE);
  }

  @Override
  public final void serialize(Object userObject, JsonGenerator g, SerializerProvider serializers) throws IOException {
    // The cast throws ClassCastException if the value is not a Double.
    g.writeNumber(((Double) userObject).doubleValue());
  }

  @Override
  public final void serializeWithType(
    Object userObject, JsonGenerator g, SerializerProvider serializers, TypeSerializer typeSer) throws IOException {

    double value = (Double) userObject;

    // With polymorphic typing, only NaN and infinite values are wrapped in a type id prefix and
    // suffix; finite values are written bare, e.g. 1.5 is written as 1.5 with no type id.
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      WritableTypeId typeId = typeSer.writeTypePrefix(
        g, typeSer.typeId(userObject, com.fasterxml.jackson.core.JsonToken.VALUE_NUMBER_FLOAT));

      g.writeNumber(value);
      typeSer.writeTypeSuffix(g, typeId);
    } else {
      g.writeNumber(value);
    }
  }
}
