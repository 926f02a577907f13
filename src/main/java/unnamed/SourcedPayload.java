/*
 * Writes one JSON object: a "source" member when source is non-null, then one member per key of
 * extras through MapEntrySerializer, then closes the object. writer must be a JsonEncoder or the
 * cast fails. A null extras map leaves only the source member, and with both null the object is
 * empty.
 */
package unnamed;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Map;

import org.jetbrains.annotations.ApiStatus;

/**
 * Serializes a source name together with optional extra entries.
 */
@ApiStatus.Internal
public final class SourcedPayload implements JsonSerializable {

    public SourcedPayload(final String source) {
        this.source = source;
    }

    public final String source;

    public Map<String, Object> extras;

    @Override
    public final void serialize(final JsonWriterBase writer, final ILogger context)
            throws IOException {
        JsonEncoder jsonEncoder = (JsonEncoder) writer;
        jsonEncoder.beginObject();
        // The fields are read once into locals before their null checks, and the locals are what
        // the checks test.
        final String source = this.source;
        if (source != null) {
            jsonEncoder.name("source");
            jsonEncoder.valueObject(context, source);
        }
        final Map<String, Object> extras = this.extras;
        if (extras != null) {
            for (String key : extras.keySet()) {
                MapEntrySerializer.writeEntry(this.extras, key, jsonEncoder, key, context);
            }
        }
        jsonEncoder.endObject();
    }
}
