package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceConstants;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import unnamed.Logger;
import unnamed.SerialPort;

/**
 * Asks the lock for its code revision: the lock answers the CMD_CODEREV sync with CMD_CODEREV,
 * then sends the major and minor revision bytes and a checksum. The version is fetched as
 * PROP_MAIN_FIRMWARE_VERSION, e.g. "3.12".
 */
public class SerialGetFwVersionOperation extends SerialOperation {

    public SerialGetFwVersionOperation(SerialDeviceController deviceController, SerialPort channel) {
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

        byte command = (byte) SerialDeviceConstants.CMD_CODEREV;
        if (!syncWithCommand(command, new byte[]{command}, null)) {
            Logger.debug("Get FW version: sync failed");
            return false;
        }

        byte[] data = readCheckedReply(2, SerialDeviceConstants.SHORTTIMEOUT);
        String version = (data[0] & 0xFF) + "." + (data[1] & 0xFF);
        Logger.debug("Get FW version: %s", version);
        addProperty("PROP_MAIN_FIRMWARE_VERSION", version);
        return true;
    }
}
