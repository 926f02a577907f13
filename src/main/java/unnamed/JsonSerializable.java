package unnamed;

import io.sentry.ILogger;

import java.io.IOException;

/**
 * An object that writes itself as JSON to a JsonWriterBase.
 */
public interface JsonSerializable {
    void serialize(JsonWriterBase writer, ILogger logger) throws IOException;
}
