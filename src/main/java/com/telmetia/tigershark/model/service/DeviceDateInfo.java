package com.telmetia.tigershark.model.service;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.PimUtils;

/**
 * This is going to record the <b>delta</b> between the phone time and the lock time.
 * 
 */
public class DeviceDateInfo implements Serializable {
	private static final long serialVersionUID = 280267463673852061L;

	public final long deviceDate;
	public final long deviceOffset;

	/**
	 * Bytes 0-1 hold the year as two BCD pairs, byte 2 the BCD month 1-12, byte 3 the BCD day. For
	 * example, 0x20 0x24 joins as "20" + "24" to give 2024.
	 */
	public static DeviceDateInfo getDeviceDateForBcdTimestamp(byte[] datePayload) {
		Calendar cal = Calendar.getInstance();
		// GMT pins the decoded fields to one instant whatever the phone's zone.
		cal.setTimeZone(TimeZone.getTimeZone("GMT"));
		cal.set(Calendar.MILLISECOND, 0);
		// First two bytes are year
		cal.set(Calendar.YEAR, PimUtils.parseIntSafe(String.format("%d%02d",
				PimUtils.bcdToInt(datePayload[0]), PimUtils.bcdToInt(datePayload[1]))));
		// We represent months 0-11 here, so subtract 1 from the decoded BCD month field to get our format
		// ie September is represented as '9' and - 1 = 8
		cal.set(Calendar.MONTH, PimUtils.bcdToInt(datePayload[2]) - 1);

		// Set the day, with no modification
		cal.set(Calendar.DAY_OF_MONTH, PimUtils.bcdToInt(datePayload[3]));

		cal.set(Calendar.MILLISECOND, 0);

		// Hour, minute and second are taken as plain binary values, not BCD.
		if (datePayload.length > 5) {
			// We also have hour, minute and second
			cal.set(Calendar.HOUR_OF_DAY, datePayload[4]);
			cal.set(Calendar.MINUTE, datePayload[5]);
			cal.set(Calendar.SECOND, datePayload[6]);
		} else {
			// Set these to zero
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);

		}
		long deviceDate = cal.getTimeInMillis();
		return new DeviceDateInfo(deviceDate);
	}

	public DeviceDateInfo(long deviceDate) {
		this.deviceDate = deviceDate;
		// The offset is fixed here. It is positive when the lock's clock is behind the phone's.
		this.deviceOffset = System.currentTimeMillis() - deviceDate;

	}

	/**
	 * What is the <b>lock's</b> date for the current time on the phone
	 * 
	 * @return the date and time on the lock for the current time on the phone (in milliseconds)
	 */
	public long deviceDateForSystemDate() {
		return System.currentTimeMillis() - deviceOffset;
	}

	public long getDeviceDate() {
		return deviceDate;
	}

	@Override
	public String toString() {
		return "DeviceDateInfo [mDeviceOffset=" + deviceOffset + ", mDeviceDate=" + deviceDate + "]";
	}

}
