package unnamed;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Map;

/**
 * Writes one entry of an extras map as a name/value pair of the object being written.
 */
public final class MapEntrySerializer {
    private MapEntrySerializer() {
    }

    public static void writeEntry(Map<String, ?> map, String key, JsonWriterBase writer, String name, ILogger logger)
            throws IOException {
        JsonEncoder encoder = (JsonEncoder) writer;
        encoder.name(name);
        encoder.valueObject(logger, map.get(key));
    }
}
