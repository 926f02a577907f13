/*
 * Writes a Calendar to JSON with Jackson, either as epoch milliseconds or as a date formatted by
 * the inherited serializeDate.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializerProvider;
import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

import java.text.DateFormat;
import java.util.Calendar;

@GeneratedMarker
public final class CalendarSerializer 
    extends AbstractDateSerializer<Calendar>
{
    /**
     * Shared instance with neither a timestamp flag nor a custom format set.
     */
    public final static CalendarSerializer instance = new CalendarSerializer(null, null);

    public CalendarSerializer(Boolean useTimestamp, DateFormat customFormat) {
        super(Calendar.class, useTimestamp, customFormat);
    }

    @Override
    public AbstractDateSerializer withFormat(Boolean timestamp, DateFormat customFormat) {
        // Returns a new serializer rather than changing this one, so the shared instance keeps its
        // settings.
        return new CalendarSerializer(timestamp, customFormat);
    }

    /**
     * Method called to serialize Calendar values, as timestamps when the provider
     * asks for them, as formatted dates otherwise.
     */
    @Override
    public final void serialize(Object value, JsonGenerator jg, SerializerProvider provider) throws IOException {
        Calendar calendar = (Calendar) value;
        // In timestamp mode a null calendar is written as 0.
        if (shouldWriteAsTimestamp(provider)) {
            jg.writeNumber(calendar == null ? 0L : calendar.getTimeInMillis());
        } else {
            // Converts to a Date and hands off to the inherited date formatting.
            serializeDate(calendar.getTime(), jg, provider);
        }
    }
}
