package unnamed;

import java.util.Calendar;

/**
 * The seven-byte clock date of older locks, in BCD and in the lock's clock register order:
 * second, minute, hour, weekday (Sunday 1 to Saturday 7), day, month 1-12, two-digit year.
 */
public final class DateCodec {

    private DateCodec() {
    }

    /**
     * Local wall-clock time of the instant, so 2024-03-01 13:45:30 (a Friday) gives
     * 30 45 13 06 01 03 24.
     */
    public static byte[] encode(long dateTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTimeMillis);
        return new byte[]{
                (byte) PimUtils.intToBcd(calendar.get(Calendar.SECOND)),
                (byte) PimUtils.intToBcd(calendar.get(Calendar.MINUTE)),
                (byte) PimUtils.intToBcd(calendar.get(Calendar.HOUR_OF_DAY)),
                (byte) PimUtils.intToBcd(calendar.get(Calendar.DAY_OF_WEEK)),
                (byte) PimUtils.intToBcd(calendar.get(Calendar.DAY_OF_MONTH)),
                (byte) PimUtils.intToBcd(calendar.get(Calendar.MONTH) + 1),
                (byte) PimUtils.intToBcd(calendar.get(Calendar.YEAR) % 100)};
    }
}
