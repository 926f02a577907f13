package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceConstants;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import java.nio.charset.StandardCharsets;

import unnamed.Logger;
import unnamed.SerialPort;

/**
 * Asks the lock for its id: the lock answers the GETIDCMD sync with GETIDCMD, then sends its point
 * id as POINTIDBYTES ASCII bytes, padded with 0x00 or 0xFF, and a checksum. The id is fetched as
 * PROP_LOCK_NAME; an empty id belongs to a lock that was never programmed.
 */
public class SerialGetLockInfoOperation extends SerialOperation {

    public SerialGetLockInfoOperation(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    @Override
    public int getOperationTitle() {
        return 0;
    }

    @Override
    public boolean start() throws TSException {
        SerialPort channel = getChannel();
        channel.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
        channel.reset();

        byte command = (byte) SerialDeviceConstants.GETIDCMD;
        if (!syncWithCommand(command, new byte[]{command}, null)) {
            Logger.debug("Get lock info: sync failed");
            return false;
        }

        byte[] data = readCheckedReply(SerialDeviceConstants.POINTIDBYTES, SerialDeviceConstants.LONGTIMEOUT);
        int length = 0;
        while (length < data.length && data[length] != 0 && data[length] != (byte) 0xFF) {
            length++;
        }
        String pointId = new String(data, 0, length, StandardCharsets.US_ASCII).trim();
        Logger.debug("Get lock info: point id '%s'", pointId);
        addProperty("PROP_LOCK_NAME", pointId);
        return true;
    }
}
