/*
 * Holds an app's name, version, raw description and any extra keys, and converts them to and from
 * a JSON object. serialize writes each known field only when it is non-null, under the keys name,
 * version and raw_description, and then writes every extras entry under its own key. AppInfoReader
 * reads those keys back into the fields and gathers every other key into extras, so unknown fields
 * survive a round trip.
 */
package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppInfo implements JsonSerializable {
    public String name;
    public String version;
    public String rawDescription;

    public Map<String, Object> extras;

    public AppInfo() {
    }

    public AppInfo(final AppInfo other) {
        name = other.name;
        version = other.version;
        rawDescription = other.rawDescription;
        extras = io.sentry.util.CollectionUtils.newConcurrentHashMap(other.extras);
    }

    @Override
    public final void serialize(final JsonWriterBase writer, final ILogger context) throws IOException {
        var encoder = (JsonEncoder) writer;

        encoder.beginObject();

        if (name != null) {
            encoder.name("name");
            encoder.valueString(name);
        }
        if (version != null) {
            encoder.name("version");
            encoder.valueString(version);
        }
        if (rawDescription != null) {
            encoder.name("raw_description");
            encoder.valueString(rawDescription);
        }

        // extras
        if (extras != null) {
            for (String key : extras.keySet()) {
                MapEntrySerializer.writeEntry(extras, key, encoder, key, context);
            }
        }

        encoder.endObject();
    }

    public final static class AppInfoReader implements JsonDeserializer {
        public static AppInfo read(ObjectReader reader, ILogger context) {
            reader.beginObject();

            var instance = new AppInfo();
            Map<String, Object> extras = null;
            // Field names are read until the next token is no longer a name, which for a
            // well-formed object is the closing brace that endObject consumes below.
            while (reader.peek() == JsonToken.NAME) {
                String fieldName = reader.nextName();
                switch (fieldName) {
                    case "name" -> instance.name = reader.nextString();
                    case "version" -> instance.version = reader.nextString();
                    case "raw_description" -> instance.rawDescription = reader.nextString();
                    default -> {
                        // The extras map is created only when the first unknown key arrives, so an
                        // object holding only known keys leaves extras null, and serialize then
                        // writes no extra entries.
                        if (extras == null) {
                            extras = new ConcurrentHashMap<>();
                        }
                        reader.nextInto(context, extras, fieldName);
                    }
                }
            }
            instance.extras = extras;

            reader.endObject();
            return instance;
        }

        @Override
        public final Object deserialize(ObjectReader reader, ILogger context) {
            return read(reader, context);
        }
    }
}
