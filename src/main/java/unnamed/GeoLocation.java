/*
 * Converts a location made of city, country code, region and any extra keys to and from JSON.
 * serialize writes each known field only when it is non-null, under snake_case names, then writes
 * every extra entry as its own key through MapEntrySerializer. The nested Deserializer reads the
 * object back: known names fill the fields and any other name is collected into extras.
 */
package unnamed;

import io.sentry.ILogger;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GeoLocation implements JsonSerializable {
	public String city;
	public String countryCode;
	public String region;
	public Map<String, Object> extras;

	public GeoLocation() {
	}

	@Override
	public final void serialize(JsonWriterBase writer, ILogger context) throws IOException {

		// The writer must be a JsonEncoder, and any other JsonWriterBase makes this cast throw.
		JsonEncoder jacksonWriterBase = (JsonEncoder) writer;
		jacksonWriterBase.beginObject();
		if (this.city != null) {
			jacksonWriterBase.name("city");
			jacksonWriterBase.valueString(city);
		}
		if (this.countryCode != null) {
			jacksonWriterBase.name("country_code");
			jacksonWriterBase.valueString(countryCode);
		}
		if (this.region != null) {
			jacksonWriterBase.name("region");
			jacksonWriterBase.valueString(region);
		}

		if (this.extras != null) {
			for (String key : extras.keySet()) {
				MapEntrySerializer.writeEntry(extras, key, jacksonWriterBase, key, context);
			}
		}

		jacksonWriterBase.endObject();
	}

	public static final class Deserializer implements JsonDeserializer {
		@Override
		public final Object deserialize(ObjectReader reader, ILogger context) {
			return parse(reader, context);
		}

		public static GeoLocation parse(ObjectReader reader, ILogger context) {
			reader.beginObject();

			GeoLocation location = new GeoLocation();
			// Created only when an unknown name appears, so extras stays null for objects that
			// hold just the three known fields.
			ConcurrentHashMap<String, Object> map = null;

			// The loop stops at the first token that isn't a property name, normally the closing
			// brace that endObject then consumes.
			while (reader.peek() == io.sentry.vendor.gson.stream.JsonToken.NAME) {
				String name = reader.nextName();
				Object obj;
				switch (name) {
					case "city":
						obj = reader.nextStringOrNull();
						location.city = (String) obj;
						break;
					case "country_code":
						obj = reader.nextStringOrNull();
						location.countryCode = (String) obj;
						break;
					case "region":
						obj = reader.nextStringOrNull();
						location.region = (String) obj;
						break;
					default:
						if (map == null) {
							map = new ConcurrentHashMap<>();
						}
						reader.nextInto(context, map, name);
						break;
				}
			}

			location.extras = map;
			reader.endObject();
			return location;
		}

	}

}
