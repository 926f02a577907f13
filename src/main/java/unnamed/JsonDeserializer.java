package unnamed;

import io.sentry.ILogger;

/**
 * Reads one value of type T from an ObjectReader.
 */
public interface JsonDeserializer<T> {
    T deserialize(ObjectReader reader, ILogger logger) throws Exception;
}
