/*
 * Gson adapter that turns Date values into JSON strings and back. write formats with the first
 * entry of list a, and read tries every format in a in order before falling back to ISO 8601
 * parsing. Both paths lock on the adapter, because java.text.DateFormat instances are not
 * synchronized and the list is shared. FACTORY hands Gson a fresh adapter for the Date type only.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.JavaVersion;
import com.google.gson.internal.PreJava9DateFormatProvider;
import com.google.gson.reflect.TypeToken;

import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonReader;

import com.google.gson.stream.JsonToken;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {

    public DateTypeAdapter()
    {
        // Index 0 is the US-locale format, and write always uses it, so written text does not vary
        // with the device locale.
        a.add(DateFormat.getDateTimeInstance(
                DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US));
        // The default-locale format is added only when the locale is not US, so the same format is
        // not tried twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            a.add(DateFormat.getDateTimeInstance(
                    DateFormat.DEFAULT, DateFormat.DEFAULT));
        }
        // On Java 9 and later the pre-Java-9 US pattern is added as a further fallback, so text in
        // that older shape still parses.
        if (JavaVersion.getMajorJavaVersion() >= 9)
        {
            a.add(PreJava9DateFormatProvider.getUsDateTimeFormat(DateFormat.DEFAULT, DateFormat.DEFAULT));
        }
    }

    @Override
    public final Date read(JsonReader in) throws IOException {
        // A JSON null is consumed with nextNull and read as a null Date; any other token must be
        // readable by nextString.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return deserializeToDate(in.nextString());
    } // end method to read a Date object from a JSON stream

    @Override
    public final void write(JsonWriter out, Date value) throws IOException {
        // This takes the same lock as deserializeToDate because both use the shared DateFormat
        // objects.
        synchronized (this) {
            if (value == null) {
                out.nullValue();
                return;
            }
            String dateFormatAsString = a.get(0).format(value);
            out.value(dateFormatAsString);
        }
    } // end method to write a Date object to a JSON stream

    private Date deserializeToDate(String json) {
        synchronized (this) {
            // A ParseException only moves on to the next format. ISO8601Utils gets the text only
            // after all of them fail, and its failure becomes JsonSyntaxException carrying the
            // input.
            for (DateFormat format : a) {
                try {
                    return format.parse(json);
                } catch (ParseException ignored) {}
            }
            try {
                return ISO8601Utils.parse(json, new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonSyntaxException(json, e);
            }
        }
    }

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // The raw-type check is exact, so java.sql.Date or any other Date subclass gets null,
            // and Gson then asks its other factories.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    /**
     * Formats in the order they are tried. Only the constructor fills the list, and index 0 is the
     * one used for writing.
     */
    public final ArrayList<DateFormat> a = new ArrayList<>();
}
