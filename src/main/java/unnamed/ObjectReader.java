package unnamed;

import java.io.Closeable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * An abstract interface to read object in a pull based manner.
 */
public interface ObjectReader extends Closeable {
	TimeZone nextTimeZone(SerializationContext serializationContext);

	Float nextFloatOrNull();

	HashMap nextMap(SerializationContext serializationContext, JsonDeserializer deserializer);

	Date nextDateOrNull(SerializationContext serializationContext);

	void skipValue();

	String nextName();

	void nextInto(SerializationContext serializationContext, AbstractMap map, String name);

	Integer nextIntegerOrNull();

	Long nextLongOrNull();

	JsonToken peek();

	Double nextDoubleOrNull();

	void beginObject();

	long nextLong();

	ArrayList nextList(SerializationContext serializationContext, JsonDeserializer deserializer);

	String nextString();

	String nextStringOrNull();

	void setLenient(boolean lenient);

	<T> T nextOrNull(SerializationContext serializationContext, JsonDeserializer<T> deserializer);

	int nextInt();

	float nextFloat();

	void endObject();

	double nextDouble();

	Boolean nextBooleanOrNull();

	Object nextUnknown();


	/**
	 * Instantiate a Date based on the provided string
	 *
	 * @param dateString the date string
	 * @return the date object or null if it couldn't be parsed
	 */
	static Date parseTimestamp(String dateString, SerializationContext serializationContext) {
		// Null input returns null without logging.
		if (dateString == null) {
			return null;
		}
		// Tries DateUtils.parseDate first, then parseDateMillis. Only the second failure is
		// logged, as a millis error, and then null is returned.
		try {
			return DateUtils.parseDate(dateString);
		} catch (Exception isoTimestampException) {
			try {
				return DateUtils.parseDateMillis(dateString);
			} catch (Exception millisTimestampException) {
				serializationContext.log(io.sentry.SentryLevel.ERROR, "Error when deserializing millis timestamp format.", millisTimestampException);
				return null;
			}
		}
	}
}
