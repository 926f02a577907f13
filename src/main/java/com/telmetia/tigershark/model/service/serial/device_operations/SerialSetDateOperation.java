/*
 * Sets a device's clock over the serial port. A sync handshake on command 90 comes first, and the
 * reply byte tells whether the device has no clock, a plain clock or an RTC. The requested time is
 * then sent as a 4-byte little-endian seconds count, plus a 7-byte encoded date when the device
 * has an RTC, followed by a 2-byte checksum, and the device's final reply byte is checked. start
 * reads the target time from the PROP_LOCK_TIME_DATE property, opens the channel and calls
 * transmitDateTime.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.ByteChecksum;
import unnamed.DateCodec;
import unnamed.ByteStringEncoder;
import unnamed.HexUtil;
import unnamed.Logger;
import unnamed.SerialPort;

public class SerialSetDateOperation extends SerialOperation {
    public SerialSetDateOperation(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    /**
     * Returns true only when the device's last reply byte is 90 or 91. It returns false without
     * throwing when sleepForMillis returns false or setTimeout reports no reply of the expected
     * length. It throws TSException when the sync fails, when the device reports no clock, or when
     * the sync or final reply byte is unexpected.
     */
    public final boolean transmitDateTime(long dateTime) throws TSException {
        boolean success = false;

        String message = "transmiteDateAndTime. incoming value: " + dateTime;
        Logger.debug(message);

        SerialPort channel = getChannel();
        channel.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
        channel.reset();

        // 91 = lock with RTC, 90 = lock without RTC, 92 = lock without clock
        byte[] sync = new byte[1];
        // Sends command 90 and accepts any of the five listed bytes as a sync; the received byte
        // lands in sync[0]. Only 90 and 91 let the transfer continue; 92 and the other accepted
        // bytes become exceptions below.
        if (!syncWithCommand((byte) 90, new byte[]{90, 91, 92, 48, 93}, sync)) {
            Logger.debug("Set Date/Time: sync failed");
            channel.close();
            throw TSException.errorWithDescription("Set Date/Time sync error", TSException.ErrorCode.COMMAND_EXECUTION_ERROR);
        }

        if (92 == sync[0]) {
            Logger.debug("Got CMD_NOCLOCK");

            throw TSException.errorWithDescription("Locknetics lock has no clock", TSException.ErrorCode.CONNECTION_NO_CLOCK_AVAILABLE);
        } else if (91 != sync[0] && 90 != sync[0]) {
            Logger.debug("Got unexpected sync [0x%x] ", sync[0]);

            throw TSException.invalidResponseError();
        }

        Logger.debug("Got sync byte=" + Integer.toHexString(sync[0]));

        // Kept because it later decides whether the RTC date block is sent and counted in the
        // expected reply length.
        byte syncByte = sync[0];

        {
            // Calendar.getInstance already uses the default zone, so the fields read below are
            // local wall-clock values, and the resulting seconds count treats local time as if it
            // were UTC.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTime);
            calendar.setTimeZone(TimeZone.getDefault());

            long longSUSDate = 0;
            // Cumulative days before each month in a non-leap year, indexed by the zero-based
            // Calendar.MONTH.
            long[] mm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

            // Counting from 1968, a leap year, makes every leap year up to 2099 have an offset
            // divisible by 4, so (yearOffset - 1) / 4 counts the leap days in the years since 1970
            // that come before this one.
            int yearOffset = calendar.get(Calendar.YEAR) - 1968;

            // day of month is 1-based; after February of a leap year the leap day stays counted
            int quad = yearOffset, corr = 1;
            if (calendar.get(Calendar.MONTH) + 1 > 2 && (quad & 0x03) == 0) {
                corr = 0;
            }
            // days since 1970-01-01
            longSUSDate += (365L * (yearOffset - 2)) + ((yearOffset - 1) / 4) + mm[calendar.get(Calendar.MONTH)] + calendar.get(Calendar.DATE) - corr;
            // to seconds
            longSUSDate *= 86400;
            // add time of day
            longSUSDate += calendar.get(Calendar.SECOND)
                    + 60 * calendar.get(Calendar.MINUTE)
                    + 3600 * calendar.get(Calendar.HOUR_OF_DAY);

            TimeZone.getDefault();
            Logger.info(String.format("longSUSDate=%s, longDate=%d, longDateTZ=%d", longSUSDate, dateTime, dateTime + TimeZone.getDefault().getRawOffset()));

            byte[] set = new byte[]{0x00, 0x00, 0x00, 0x00};

            byte b = 0x00;
            // Emits the low 32 bits of the seconds count, low byte first; any higher bits are
            // dropped.
            for (int i = 0; i < 4; i++) {
                b = (byte) (longSUSDate & 0xFF);
                longSUSDate >>= 8;

                set[i] = b;
            }

            Logger.debug(ByteStringEncoder.appendEncoded(set, new StringBuilder("Serialized time: ")));

            // cup starts at 0 and accumulates ByteChecksum over every payload byte in send order,
            // and it carries on through the RTC block, so one checksum covers both.
            int cup = 0;
            byte[] bb = new byte[1];
            // Bytes go out one at a time with a 10 ms pause after each; if sleepForMillis returns
            // false the method returns false at once.
            for (int i = 0; i < 4; i++) {
                bb[0] = set[i];

                getChannel().write(bb);
                if (!sleepForMillis(10)) return success;

                cup = ByteChecksum.update(bb[0], cup);
            }

            byte[] bytes = null;
            if (91 == syncByte) { // new date to RTC clock
                // Only the first 7 encoded bytes are sent, so DateCodec.encode must return at
                // least 7 bytes.
                bytes = DateCodec.encode(dateTime);
                Logger.debug("Serialized RTC time: " + Arrays.toString(bytes));

                // Send date
                for (int i = 0; i < 7; i++) {
                    bb[0] = bytes[i];

                    getChannel().write(bb);
                    if (!sleepForMillis(10)) return success;

                    cup = ByteChecksum.update(bb[0], cup);
                }
            }

            Logger.debug("CRC16: " + Integer.toHexString(cup));

            // The checksum goes out low byte first, then high byte, with a 10 ms pause between the
            // two writes.
            byte[] bbCRC = new byte[]{(byte) cup, (byte) (cup >> 8)};

            Logger.debug("Send CRC: " + Integer.toHexString(bbCRC[0] & 0xFF) + ", " + Integer.toHexString(bbCRC[1] & 0xFF));

            getChannel().writeByte(bbCRC[0]);
            if (!sleepForMillis(10)) return success;

            getChannel().writeByte(bbCRC[1]);

            // expected response length
            int total = 4 + 2 + 1; // date bytes + 2 CRC bytes + confirmation byte
            // The full encoded RTC array length is added, so with a 7-byte encoding the device
            // must return 14 bytes; without RTC it must return 7.
            if (bytes != null)
                total += bytes.length;

            // When setTimeout returns false nothing is read, and the method returns false without
            // throwing.
            if (getChannel().setTimeout(total, 3000)) {
                byte[] buffer = getChannel().read(total);

                // Only the final reply byte is checked, masked to 0-255 before it is compared with
                // 90 and 91.
                int respByte = buffer[total - 1];

                if ((respByte & 0xFF) == 91 || (respByte & 0xFF) == 90) {
                    success = true;
                }

                Logger.debug("SetDateTime response: %s replyByte %x, result %s", HexUtil.toHexString(buffer), respByte & 0xFF, success ? "SUCCESS" : "FAIL");

                if (!success)
                    throw TSException.invalidResponseError();
            }
        }

        return success;
    }

    @Override
    public long getSyncResponseTimeout() {
        return 400;
    }

    @Override
    public boolean reportsNoPGMErrors() {
        return true;
    }

    @Override
    public int getOperationTitle() {
        return 0;
    }

    @Override
    public boolean start() throws TSException {
        // The property must exist with a non-null value. Its value is cast to DeviceDateInfo
        // below, and getDeviceDate supplies the epoch milliseconds passed to transmitDateTime.
        if (getFetchedProperties().isEmpty() || getFetchedProperties().getProperty("PROP_LOCK_TIME_DATE").getValue() == null) {
            throw new IllegalStateException("Supply PROP_LOCK_TIME_DATE property to use " + SerialSetDateOperation.class.getName());
        }

        SerialPort channel = getChannel();
        boolean success = false; //Set time updated flag to false
        try {
            channel.open();

            // The bound allows a single attempt; a successful attempt breaks out.
            for (int retry = 0; retry < 1; ++retry) {
                Logger.debug("transmitDateTime retry %d", retry);
                DeviceDateInfo lockTimeDate = (DeviceDateInfo) getFetchedProperties().getProperty("PROP_LOCK_TIME_DATE").getValue();
                success = transmitDateTime(lockTimeDate.getDeviceDate());
                if (success) {
                    break;
                }
            }//for retries
        } catch (TSException e) {
            // A TSException flagged by isTimeoutError is swallowed, so start returns false; any
            // other TSException is rethrown.
            if (!e.isTimeoutError()) {
                Logger.debug("Non timeout error %s", e.getMessage());
                throw e;
            }

        }

        Logger.debug("Serial update time finished " + (success ? "" : "NOT") + "successfully");
        return success;
    }
}
