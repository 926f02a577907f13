package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and duration texts: the US date-time patterns of the JSON date adapter, and how long an
 * operation took, as its reports show it.
 */
public final class DateFormats {
    /**
     * The US English pattern of the given DateFormat styles, e.g. "MMM d, yyyy h:mm:ss a" for
     * MEDIUM and MEDIUM.
     */
    public static DateFormat getUsDateTimeFormat(int dateStyle, int timeStyle) {
        String date = dateStyle == DateFormat.SHORT ? "M/d/yy" : dateStyle == DateFormat.MEDIUM ? "MMM d, yyyy"
                : dateStyle == DateFormat.LONG ? "MMMM d, yyyy" : "EEEE, MMMM d, yyyy";
        String time = timeStyle == DateFormat.SHORT ? "h:mm a" : timeStyle == DateFormat.MEDIUM ? "h:mm:ss a" : "h:mm:ss a z";
        return new SimpleDateFormat(date + " " + time, Locale.US);
    }

    /**
     * The time from start to end (milliseconds) in whole seconds, e.g. "42 seconds".
     */
    public static String formatDuration(long end, long start, Context context) {
        return ResourceUtil.formatDuration(end - start, context, TimeUnit.SECONDS);
    }
}
