package unnamed;

import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonGenerator;

@GeneratedMarker
public final class DoubleSerializer extends NumericJsonSerializer<Object> {
  public DoubleSerializer(Class<?> forType) {
    super(forType, JsonParser.NumberType.DOUBLE);
  }

  @Override
  public final void serialize(JsonGenerator g, SerializerProvider serializers, Object userObject) {
    g.writeNumber(((Double) userObject).doubleValue());
  }

  @Override
  public final void serializeWithType(
    Object userObject, JsonGenerator g, SerializerProvider serializers, TypeInfoBuilder typeSer) {

    double value = (Double) userObject;

    // Only NaN and infinite values are wrapped in a type prefix and suffix; finite doubles are
    // written bare, with no type id.
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      TypeIdContext typeId = typeSer.writeTypePrefix(
        g, typeSer.createWritableTypeId(com.fasterxml.jackson.core.JsonToken.VALUE_NUMBER_FLOAT, userObject));

      g.writeNumber(value);
      typeSer.writeTypeSuffix(g, typeId);
    } else {
      g.writeNumber(value);
    }
  }
}
