package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.service.DeviceDateInfo;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceConstants;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import unnamed.AppHolder;
import unnamed.Logger;
import unnamed.SerialPort;

/**
 * Reads the lock's clock: the lock answers the GETTIMECMD sync like the set-date command (90
 * without RTC, 91 with RTC, 92 without a clock), then sends the time as SerialSetDateOperation
 * writes it (seconds since 1970 of the local wall-clock time, four bytes low byte first) and a
 * checksum. The time is fetched as PROP_LOCK_TIME_DATE, in milliseconds of that wall-clock count.
 */
public class SerialGetDateOperation extends SerialOperation {

    public SerialGetDateOperation(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    @Override
    public int getOperationTitle() {
        return 0;
    }

    @Override
    public boolean reportsNoPGMErrors() {
        return true;
    }

    @Override
    public boolean start() throws TSException {
        SerialPort channel = getChannel();
        channel.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
        channel.reset();

        byte[] sync = new byte[1];
        if (!syncWithCommand((byte) SerialDeviceConstants.GETTIMECMD, new byte[]{90, 91, 92}, sync)) {
            Logger.debug("Get Date/Time: sync failed");
            return false;
        }
        if (sync[0] == SerialDeviceConstants.CMD_NOCLOCK) {
            throw TSException.errorWithDescription("Lock has no clock", TSException.ErrorCode.CONNECTION_NO_CLOCK_AVAILABLE);
        }

        byte[] data = readCheckedReply(4, SerialDeviceConstants.SHORTTIMEOUT);
        long seconds = 0;
        for (int i = 3; i >= 0; i--) {
            seconds = (seconds << 8) | (data[i] & 0xFF);
        }

        // Kept as the lock counts it, local wall-clock time read as UTC, which is how
        // SerialUpdateLockTimeService compares it.
        Logger.debug("Get Date/Time: %d s", seconds);
        addProperty("PROP_LOCK_TIME_DATE", new DeviceDateInfo(seconds * 1000L));
        Tigershark app = AppHolder.getInstance().getTigershark();
        if (app != null) {
            app.deviceTime = seconds * 1000L;
        }
        return true;
    }
}
