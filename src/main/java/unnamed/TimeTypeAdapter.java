/*
 * Lets Gson read and write java.sql.Time as 12-hour text with an AM/PM marker. FACTORY creates a
 * new adapter only for the exact Time class, and write and read share one SimpleDateFormat under
 * the adapter's own lock.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import com.google.gson.stream.JsonToken;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter {

  /**
   * Returns null for every other type; subclasses of Time do not match, because raw types are
   * compared with ==.
   */
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked")
    @Override public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
      return type.getRawType() == Time.class ? (TypeAdapter<T>) new TimeTypeAdapter() : null;
    }
  };

  /**
   * SimpleDateFormat is not thread-safe, hence the synchronized blocks.
   */
  public final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

  @Override
  public final void write(JsonWriter out, Object value) throws IOException {
    Time time = (Time) value;
    synchronized (this) {
      String text = (time == null ? null : dateFormat.format(time));
      out.value(text);
    }
  }

  @Override
  public final Object read(JsonReader in) throws IOException {
    Time timeValue = null;
    synchronized (this) {
      // JSON null is consumed and yields null; otherwise a parse failure is rethrown as
      // JsonSyntaxException.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
      } else {

        try {
          Date parsedTime = dateFormat.parse(in.nextString());
          timeValue = new Time(parsedTime.getTime());
        } catch (ParseException e) {
          throw new JsonSyntaxException(e);
        }
      }
    }

    return timeValue;
  }
}
