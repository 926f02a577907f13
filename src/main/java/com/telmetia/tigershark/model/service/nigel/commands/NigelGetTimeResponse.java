/*
 * Rebuilds the device time from BCD bytes in the reply as a GMT Calendar. It mirrors the time into
 * the application's deviceTime when an application instance exists. It also stores the time as a
 * BoundedValue-wrapped DeviceDateInfo under "PROP_LOCK_TIME_DATE". The buffer must hold at least
 * 15 bytes, and a shorter one throws out of this method.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceDateInfo;

import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AppHolder;
import unnamed.PimUtils;

public class NigelGetTimeResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 52;
    }

    @Override
    public void processResponseData() {
        //1 - normal processing
        super.processResponseData();

        //2 - let's get the time from the response buffer

        // BCD encoded fields start at index 7, index 10 is skipped
        byte[] tmpData = getResponseBuffer();

        // Calendar.getInstance starts from the current time, so the time zone is set to GMT and
        // the milliseconds are cleared. Otherwise the result would carry the current millisecond.
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        tempDate.set(Calendar.MILLISECOND, 0);

        int encodedSeconds =   PimUtils.bcdToInt(tmpData[7]);
        int encodedMinutes =   PimUtils.bcdToInt(tmpData[8]);
        int encodedHours =     PimUtils.bcdToInt(tmpData[9]);
        int encodedDay =       PimUtils.bcdToInt(tmpData[11]);
        int encodedMonth =     PimUtils.bcdToInt(tmpData[12]);
        int encodedCentury =   PimUtils.bcdToInt(tmpData[13]);
        int encodedYear =      PimUtils.bcdToInt(tmpData[14]);

        tempDate.set(Calendar.SECOND,encodedSeconds);
        tempDate.set(Calendar.MINUTE, encodedMinutes);
        tempDate.set(Calendar.HOUR_OF_DAY, encodedHours);
        tempDate.set(Calendar.DAY_OF_MONTH, encodedDay);
        tempDate.set(Calendar.MONTH, encodedMonth - 1);//DEV 1-12, Calendar 0-11
        // The full year is 100 × century + year, so a decoded century of 12 and a year of 34 give
        // 1234.
        tempDate.set(Calendar.YEAR, 100 * encodedCentury + encodedYear);

        DeviceDateInfo tempDateInfo = new DeviceDateInfo(tempDate.getTimeInMillis());
        Tigershark app = AppHolder.getInstance().getTigershark();
        // deviceTime is updated only when AppHolder returns an application. The property below is
        // added either way.
        if (app != null) {
            app.deviceTime = tempDate.getTimeInMillis();
        }

        //3 - convert value to BoundedValue object
        BoundedValue tempValue = new BoundedValue(tempDateInfo);

        //4 - add it to the property mgr for this device
        addProperty("PROP_LOCK_TIME_DATE", tempValue);

    }
}
