/*
 * Holds a unit name, a collection of UnitValue entries and any unrecognised JSON fields. serialize
 * writes the unit, then the values, then each extra field. Deserializer reads the same shape back,
 * keeps the defaults for a null unit or null values, and collects every other key into extras.
 * equals and hashCode take all three parts into account.
 */
package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.ApiStatus;

/**
 * Values that share one unit, plus any unknown fields read along with them.
 */
@ApiStatus.Internal
public final class UnitValueSet implements JsonSerializable {
    public String unit;
    public Collection<UnitValue> values;
    public Map<String, Object> extras;

    public UnitValueSet() {
        // An instance with no unit given starts with "unknown" and an empty list.
        this("unknown", new ArrayList<>());
    }

    public UnitValueSet(String unit, AbstractCollection<UnitValue> values) {
        this.unit = unit;
        this.values = values;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || UnitValueSet.class != o.getClass()) return false;
        UnitValueSet that = (UnitValueSet) o;
        // The values are copied into ArrayLists before comparing, so collections of different
        // types compare by their elements in iteration order.
        return io.sentry.util.Objects.equals(this.extras, that.extras)
                && this.unit.equals(that.unit)
                && new ArrayList<>(this.values).equals(new ArrayList<>(that.values));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{extras, unit, values});
    }

    @Override
    public void serialize(JsonWriterBase out, ILogger context) throws IOException {
        // The writer passed in must be a JsonEncoder, or this cast fails.
        JsonEncoder encoder = (JsonEncoder) out;
        encoder.beginObject();
        encoder.name("unit");
        encoder.valueObject(context, this.unit);
        encoder.name("values");
        encoder.valueObject(context, this.values);
        Map<String, Object> extras = this.extras;
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra key is written after the known fields, so a read followed by a write
                // keeps unknown fields.
                MapEntrySerializer.writeEntry(this.extras, key, encoder, key, context);
            }
        }
        encoder.endObject();
    }

    public static final class Deserializer implements JsonDeserializer {
        @Override
        public Object deserialize(ObjectReader in, ILogger context) {
            in.beginObject();
            UnitValueSet result = new UnitValueSet();

            ConcurrentHashMap<String, Object> extras = null;
            // Reads fields until the next token is not a name, which is the end of the object.
            while (in.peek() == JsonToken.NAME) {
                String name = in.nextName();
                switch (name) {
                    case "unit":
                        String unit = in.nextStringOrNull();
                        if (unit != null) result.unit = unit;
                        break;
                    case "values":
                        List<UnitValue> values = in.nextList(context, new UnitValue.Deserializer());
                        if (values != null) result.values = values;
                        break;
                    default:
                        // The map is created only when the first unknown key appears, so extras
                        // stays null when the JSON has only unit and values; for
                        // {"unit":"ms","values":[],"x":1}, extras holds only x.
                        if (extras == null) extras = new ConcurrentHashMap<>();
                        in.nextInto(context, extras, name);
                }
            }
            result.extras = extras;
            in.endObject();
            return result;
        }
    }
}
