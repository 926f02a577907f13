package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Represents a view of months on a calendar.
 */
public final class CalendarMonth implements Comparable<CalendarMonth>, Parcelable {
    public static final Creator<CalendarMonth> CREATOR = new Creator<CalendarMonth>() {
        @Override
        public CalendarMonth createFromParcel(Parcel source) {
            // Reads year, then month, the same order writeToParcel writes them. Swapping either
            // side breaks the round trip.
            return CalendarMonth.of(source.readInt(), source.readInt());
        }

        @Override
        public CalendarMonth[] newArray(int size) {
            return new CalendarMonth[size];
        }
    };
    public final Calendar firstOfMonth;

    /**
     * See {@link Calendar#MONTH}.
     */
    public final int month;

    /**
     * See {@link Calendar#YEAR}.
     */
    public final int year;

    /**
     * See {@link Calendar#DAY_OF_WEEK}.
     */
    public final int daysInWeek;

    /**
     * See {@link Calendar#DAY_OF_MONTH}.
     */
    public final int daysInMonth;

    /**
     * The number of milliseconds since 1970 of the first day of the month.
     */
    public final long timeInMillis;

    public String formattedTitle;

    /**
     * Mutates the passed Calendar by setting its day of month to 1, and the caller sees that
     * change.
     */
    public CalendarMonth(Calendar date) {
        date.set(Calendar.DAY_OF_MONTH, 1);
        firstOfMonth = CalendarUtils.normalize(date);

        month = firstOfMonth.get(Calendar.MONTH);
        year = firstOfMonth.get(Calendar.YEAR);
        // The largest DAY_OF_WEEK value, which is 7 for a Gregorian calendar.
        daysInWeek = firstOfMonth.getMaximum(Calendar.DAY_OF_WEEK);
        daysInMonth = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        timeInMillis = firstOfMonth.getTimeInMillis();
    }

    /**
     * Returns an instance of representing a month.
     *
     * @param year  See {@link Calendar#YEAR}.
     * @param month See {@link Calendar#MONTH}.
     * @return Returns an instance of representing a month.
     */
    public static CalendarMonth of(int year, int month) {
        Calendar date = CalendarUtils.newCalendar(null);
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);

        return new CalendarMonth(date);
    }

    /**
     * Returns an instance of representing a month containing the given {@param timeInMillis}.
     *
     * @param timeInMillis The number of milliseconds since 1970.
     * @return Returns an instance of representing a month containing the given {@param timeInMillis}.
     */
    public static CalendarMonth fromMillis(long timeInMillis) {
        final Calendar date = CalendarUtils.newCalendar(null);
        date.setTimeInMillis(timeInMillis);

        return new CalendarMonth(date);
    }

    @Override
    public int compareTo(CalendarMonth other) {
        // Orders by the first-of-month instant, while equals and hashCode use only month and year.
        return firstOfMonth.compareTo(other.firstOfMonth);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CalendarMonth)) {
            return false;
        }

        CalendarMonth rhs = (CalendarMonth) other;
        // formattedTitle and timeInMillis are not compared.
        return month == rhs.month && year == rhs.year;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{month, year});
    }

    /**
     * Returns the 0-indexed day of the week for this month. For example, return 0 if first day of the week given by
     * {@link Calendar#getFirstDayOfWeek()} and {@link #firstOfMonth} are the same.
     *
     * @return Returns the 0-indexed day of the week for this month.
     */
    public int getLeadingDays() {
        // With Sunday (1) as the first day and the month starting on Tuesday (3), the result is 3
        // - 1 = 2. With Monday (2) first and the month starting on Sunday (1), it is -1 + 7 = 6.
        final int firstDay = firstOfMonth.get(Calendar.DAY_OF_WEEK) - firstOfMonth.getFirstDayOfWeek();
        if (firstDay < 0) {
            return firstDay + daysInWeek;
        }
        return firstDay;
    }

    /**
     * Returns the title of this month.
     *
     * @param context The context.
     * @return Returns the title of this month.
     */
    public String getTitle(Context context) {
        // The title is cached on the first call, so later calls ignore the context argument.
        if (formattedTitle == null) {
            long millis = firstOfMonth.getTimeInMillis();
            // Shifts millis back by the default zone's offset at that instant before formatting.
            // At UTC+2 this moves it back two hours.
            long zoneOffset = TimeZone.getDefault().getOffset(millis);
            int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY;
            formattedTitle = DateUtils.formatDateTime(context, millis - zoneOffset, flags);
        }
        return formattedTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only year and month are written; every other field is recomputed when the month is read
        // back.
        dest.writeInt(year);
        dest.writeInt(month);
    }
}
