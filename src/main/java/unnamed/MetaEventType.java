package unnamed;

import io.sentry.ILogger;

import java.io.IOException;

/**
 * The kinds of replay events, written and read as their ordinal number.
 */
public enum MetaEventType implements JsonSerializable {
    DomContentLoaded,
    Load,
    FullSnapshot,
    IncrementalSnapshot,
    Meta,
    Custom,
    Plugin;

    @Override
    public void serialize(JsonWriterBase writer, ILogger logger) throws IOException {
        ((JsonEncoder) writer).valueLong(ordinal());
    }

    /** Reads the ordinal number back into its type. */
    public static final class Deserializer implements JsonDeserializer<MetaEventType> {
        @Override
        public MetaEventType deserialize(ObjectReader reader, ILogger logger) {
            return MetaEventType.values()[reader.nextInt()];
        }
    }
}
