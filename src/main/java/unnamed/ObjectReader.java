package unnamed;

import io.sentry.vendor.gson.stream.JsonToken;

import io.sentry.ILogger;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * An abstract interface to read object in a pull based manner.
 */
public interface ObjectReader extends Closeable {
	TimeZone nextTimeZone(ILogger serializationContext);

	Float nextFloatOrNull();

	HashMap nextMap(ILogger serializationContext, JsonDeserializer deserializer);

	Date nextDateOrNull(ILogger serializationContext);

	void skipValue();

	String nextName();

	void nextInto(ILogger serializationContext, Map map, String name);

	Integer nextIntegerOrNull();

	Long nextLongOrNull();

	JsonToken peek();

	Double nextDoubleOrNull();

	void beginObject();

	long nextLong();

	ArrayList nextList(ILogger serializationContext, JsonDeserializer deserializer);

	String nextString();

	String nextStringOrNull();

	void setLenient(boolean lenient);

	<T> T nextOrNull(ILogger serializationContext, JsonDeserializer<T> deserializer);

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
	static Date parseTimestamp(String dateString, ILogger serializationContext) {
		// Null input returns null without logging.
		if (dateString == null) {
			return null;
		}
		// Tries DateUtils.getDateTime first, then getDateTimeWithMillisPrecision. Only the second failure is
		// logged, as a millis error, and then null is returned.
		try {
			return io.sentry.DateUtils.getDateTime(dateString);
		} catch (Exception isoTimestampException) {
			try {
				return io.sentry.DateUtils.getDateTimeWithMillisPrecision(dateString);
			} catch (Exception millisTimestampException) {
				serializationContext.log(io.sentry.SentryLevel.ERROR, "Error when deserializing millis timestamp format.", millisTimestampException);
				return null;
			}
		}
	}
}
