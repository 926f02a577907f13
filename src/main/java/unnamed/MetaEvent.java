/*
 * rrweb Meta event holding the page href, viewport width and height, and any unrecognised keys.
 * serialize writes type and timestamp at the top level, and href, height, width and every extras
 * entry inside a nested "data" object. The nested deserializer reads both levels and gathers
 * unknown keys from either level into one extras map. A top-level unknown key read back in is
 * therefore written inside "data" on the next serialize.
 */
package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MetaEvent extends io.sentry.rrweb.RRWebEvent implements JsonSerializable {
  /**
   * Defaults to empty, and the deserializer maps a JSON null to empty, so href is non-null after
   * either path.
   */
  public String href = "";
  public int width;
  public int height;


  /**
   * Null unless the deserializer met an unknown key.
   */
  public Map<String, Object> extras;

  public MetaEvent() {
    super(io.sentry.rrweb.RRWebEventType.Meta);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;
    final MetaEvent metaEvent = (MetaEvent) o;
    return this.height == metaEvent.height
        && this.width == metaEvent.width
        && io.sentry.util.Objects.equals(this.href, metaEvent.href);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(
        new Object[] {super.hashCode(), this.href, this.height, this.width});
  }

  @Override
  public final void serialize(
      JsonWriterBase jsonWriterBase, ILogger serializationContext) throws IOException {
    JsonEncoder encoder = (JsonEncoder) jsonWriterBase;
    encoder.beginObject();
    encoder.name("type");
    encoder.valueObject(serializationContext, getType());
    encoder.name("timestamp");
    encoder.valueLong(getTimestamp());
    encoder.name("data");
    encoder.beginObject();
    encoder.name("href");
    encoder.valueString(this.href);
    encoder.name("height");
    // The int dimensions are written through valueLong.
    encoder.valueLong(this.height);
    encoder.name("width");
    encoder.valueLong(this.width);
    final Map<String, Object> map = this.extras;
    if (map != null) {
      for (String key : map.keySet()) {
        // Extras are written inside "data", next to href, height and width.
        MapEntrySerializer.writeEntry(this.extras, key, encoder, key, serializationContext);
      }
    }
    encoder.endObject();
    encoder.endObject();
  }

  public static final class MetaEventDeserializer implements JsonDeserializer<MetaEvent> {

    public static MetaEvent read(
        final ObjectReader reader, final ILogger logger) {
      reader.beginObject();
      MetaEvent metaEvent = new MetaEvent();
      Map<String, Object> unknown = null;

      // Reads names until the next token is not a name, that is, until the closing brace of the
      // object.
      while (reader.peek() == JsonToken.NAME) {
        final String nextName = reader.nextName();
        switch (nextName) {
          case "data":
            reader.beginObject();
            // Unknown keys inside "data" are kept in extras
            while (reader.peek() == JsonToken.NAME) {
              final String nextDataName = reader.nextName();
              switch (nextDataName) {
                case "href":
                    String hrefAux = reader.nextStringOrNull();
                  metaEvent.href = hrefAux != null ? hrefAux : "";
                  break;
                case "height":
                    Integer heightAux = reader.nextIntegerOrNull();
                  // A JSON null height becomes 0, and width below is handled the same way.
                  metaEvent.height = heightAux == null ? 0 : heightAux;
                  break;
                case "width":
                    Integer intValue = reader.nextIntegerOrNull();
                  metaEvent.width = intValue == null ? 0 : intValue;
                  break;
                default:
                  if (unknown == null) {
                    unknown = new HashMap<>();
                  }
                  reader.nextInto(logger, unknown, nextDataName);

                  break;
              }
            }
            reader.endObject();
            break;
          case "timestamp":
            // timestamp must be a number; nextLong has no null fallback here.
            metaEvent.setTimestamp(reader.nextLong());
            break;
          case "type":
              // type is stored as an ordinal index into RRWebEventType.values(); for example, 4
              // selects the fifth constant. A null value fails requireNonNull on the next line.
              final io.sentry.rrweb.RRWebEventType metaEventTypeAux = reader.nextOrNull(logger, (r, l) -> io.sentry.rrweb.RRWebEventType.values()[r.nextInt()]);
              io.sentry.util.Objects.requireNonNull(metaEventTypeAux, "");
              metaEvent.setType(metaEventTypeAux);
            break;
          default:
            if (unknown == null) {
              unknown = new HashMap<>();
            }
            reader.nextInto(logger, unknown, nextName);
            break;
        }
      }
      // Unknown keys, top-level or inside data, end up in extras; it stays null when none were seen.
      metaEvent.extras = unknown;
      reader.endObject();
      return metaEvent;
    }

    @Override
    public final MetaEvent deserialize(
        final ObjectReader reader, final ILogger logger) {
      return read(reader, logger);
    }
  }
}
