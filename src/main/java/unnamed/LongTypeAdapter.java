/*
 * Gson adapter that writes numbers as JSON strings and reads them back as Long, so 42 is written
 * as "42". Gson's nextLong also accepts a quoted number, which lets that output read back. JSON
 * null maps to null in both directions.
 */
package unnamed;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import com.google.gson.stream.JsonToken;

public final class LongTypeAdapter extends TypeAdapter {

	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		Number number = (Number) value;
		if (number == null)
			out.nullValue();
		else
			out.value(number.toString());
	}

	@Override
	public final Object read(JsonReader in) throws IOException {
		Long result;
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			result = null;
		} else
			result = in.nextLong();
		return result;
	}
}
