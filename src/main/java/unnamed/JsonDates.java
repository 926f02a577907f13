package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

/**
 * Инструменты по работе с датой в контексте сериализации в JSON.
 */
public final class JsonDates {

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance. Locale.US keeps
     * the digits and symbols independent of the device locale.
     */
    public static final ThreadLocal<DateFormat> FORMATTER = new ThreadLocal<DateFormat>() {
        @Override
        public final DateFormat initialValue() {
            // 'Z' is literal text, not a zone pattern, so times are read and written as UTC only
            // through the time zone set on the next line.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            return df;
        }
    };

    /**
     * Разобрать дату из строки в формате ISO 8601 в зоне UTC.
     *
     * @param date дата в формате строки
     * @return дата
     * @throws JSONException дата равна null или не разобрана
     */
    public static Date parseDate(String date) throws JSONException {
        if (date == null) {
            throw new JSONException("date cannot be null");
        }
        try {
            // parse stops at the end of the pattern and ignores trailing text. A failure becomes a
            // JSONException that keeps only the message.
            return FORMATTER.get().parse(date);
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Отформатировать дату в строку, преобразовав в ISO 8601.
     *
     * @param date дата
     * @return представление даты в виде строки в формате ISO 8601
     * @throws JSONException дата равна null
     */
    public static String formatDate(Date date) throws JSONException {
        if (date == null) {
            throw new JSONException("date cannot be null");
        }
        return FORMATTER.get().format(date);
    }
}
