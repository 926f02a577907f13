package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendars in UTC for the date picker: newCalendar copies the given instant (or starts cleared
 * for null), and normalize keeps only the year, month and day of a date.
 */
public final class CalendarUtils {
    public static Calendar newCalendar(Calendar rawCalendar) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (rawCalendar == null) {
            utc.clear();
        } else {
            utc.setTimeInMillis(rawCalendar.getTimeInMillis());
        }
        return utc;
    }

    public static Calendar normalize(Calendar rawCalendar) {
        Calendar rawCalendarInUtc = newCalendar(rawCalendar);
        Calendar utcCalendar = newCalendar(null);
        utcCalendar.set(rawCalendarInUtc.get(Calendar.YEAR), rawCalendarInUtc.get(Calendar.MONTH),
                rawCalendarInUtc.get(Calendar.DAY_OF_MONTH));
        return utcCalendar;
    }
}
