/*
 * Builds an rrweb custom event with the fixed tag "options" and a payload map, and writes it as
 * JSON. The output has the type, then the timestamp, then a data object. That data object holds
 * the tag and a nested payload object with one field per map entry.
 */
package unnamed;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

/**
 * User-defined Event
 */
public final class CustomEvent extends io.sentry.rrweb.RRWebEvent implements JsonSerializable {

    public final String tag;
    public final HashMap payload;

    public CustomEvent() {
        super(io.sentry.rrweb.RRWebEventType.Custom);
        this.tag = "options";
        this.payload = new HashMap<>();
    }

    @Override
    public void serialize(JsonWriterBase jsonWriter, ILogger context)
            throws IOException {
        // The writer must be a JsonEncoder, and any other JsonWriterBase throws ClassCastException
        // here.
        final JsonEncoder encoder = ((JsonEncoder)jsonWriter);
        encoder.beginObject();
        encoder.name("type");
        encoder.valueObject(context, getType());
        encoder.name("timestamp");
        encoder.valueLong(getTimestamp());
        encoder.name("data");
        encoder.beginObject();
        encoder.name("tag");
        encoder.valueString(this.tag);
        encoder.name("payload");
        encoder.beginObject();
        // When the payload is null, an empty payload object is still written, so the three
        // endObject calls below always match the three beginObject calls.
        if(payload != null) {
            Set<String> keys = payload.keySet();
            for (String k : keys) {
                Object v = payload.get(k);
                encoder.name(k);
                // Each value is written through valueObject with the logger, so the encoder
                // decides how that value's type is written.
                encoder.valueObject(context, v);
            }
        }
        encoder.endObject();
        encoder.endObject();
        encoder.endObject();
    }
}
