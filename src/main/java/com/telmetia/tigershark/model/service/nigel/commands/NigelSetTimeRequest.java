/*
 * Sends the current time as command 58 in an eight-byte field built from a millisecond timestamp,
 * read in the default time zone through GregorianCalendar.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.util.Calendar;
import java.util.GregorianCalendar;

import unnamed.Logger2;
import unnamed.PimUtils;

public class NigelSetTimeRequest extends NigelCommandRequest {

    public final long timeMillis;

    public NigelSetTimeRequest(NigelConstants.TARGET target, long time) {
        super(target);
        timeMillis = time;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();

        Calendar c = new GregorianCalendar();
        c.setTimeInMillis(timeMillis);
        int seconds = c.get(Calendar.SECOND);
        int minutes = c.get(Calendar.MINUTE);
        int hours = c.get(Calendar.HOUR_OF_DAY);
        // Calendar weekdays run 1 to 7 from Sunday, so subtracting one sends Sunday as 0. Months
        // run 0 to 11, so adding one sends 1 to 12.
        int weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        int monthDay = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);

        byte[] time = new byte[8];

        // Each field from seconds to month goes through PimUtils.intToBcd and is narrowed to one
        // byte, in the order seconds, minutes, hours, weekday, day and month.
        time[0] = (byte) PimUtils.intToBcd(seconds);
        time[1] = (byte) PimUtils.intToBcd(minutes);
        time[2] = (byte) PimUtils.intToBcd(hours);
        time[3] = (byte) PimUtils.intToBcd(weekDay);
        time[4] = (byte) PimUtils.intToBcd(monthDay);
        time[5] = (byte) PimUtils.intToBcd(month);
        int packedYear = 0;
        // The year is packed as four decimal digits, one per nibble, so 1234 becomes 0x1234, sent
        // high byte 0x12 first and then 0x34.
        packedYear += (year / 1000) << 12;
        packedYear += ((year % 1000) / 100) << 8;
        packedYear += ((year % 100) / 10) << 4;
        packedYear += (year % 10);
        time[6] = (byte) ((packedYear >> 8) & 0x00FF);
        time[7] = (byte) (packedYear & 0x00FF);

        Logger2.debug(String.format("Set date: %d.%d.%d, %d:%d:%d, weekDay = %d", monthDay,
                month, year, hours, minutes, seconds, weekDay));
        addData(time);
    }

    @Override
    public int getLength() {
        return 10;
    }

    @Override
    public int getRequestCommand() {
        return 58;
    }
}
