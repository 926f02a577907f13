package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceConstants;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import unnamed.DeviceType;
import unnamed.Logger;
import unnamed.SerialPort;

/**
 * Opens an audit read: the lock answers the GETAUDITCMD sync with GETAUDIT500CMD or
 * GETAUDIT1000CMD, which gives the audit layout, then sends the number of audits it holds (two
 * bytes, low byte first) and a checksum. The pages themselves are read by
 * SerialCommandSender.readAuditPage at getBaudRate.
 */
public class SerialGetAuditOperation extends SerialOperation {
    public DeviceType auditType;
    public int auditPageSize;
    public int auditPages;
    public int auditsPresent;
    public SerialPort.BaudRate baudRate;

    public SerialGetAuditOperation(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    @Override
    public int getOperationTitle() {
        return 0;
    }

    /**
     * False when the lock does not answer or its reply is broken; the reason is logged.
     */
    @Override
    public boolean start() {
        SerialPort channel = getChannel();
        channel.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
        channel.reset();

        byte[] sync = new byte[1];
        if (!syncWithCommand((byte) SerialDeviceConstants.GETAUDITCMD,
                new byte[]{SerialDeviceConstants.GETAUDIT500CMD, SerialDeviceConstants.GETAUDIT1000CMD}, sync)) {
            Logger.debug("Get audit: sync failed");
            return false;
        }

        if (sync[0] == SerialDeviceConstants.GETAUDIT1000CMD) {
            auditType = DeviceType.TYPE_1000;
            auditPageSize = SerialDeviceConstants.PAGESIZE64;
            auditPages = SerialDeviceConstants.MAX1000AUDITPAGES;
            baudRate = SerialPort.BaudRate.BAUD_RATE_19200;
        } else {
            auditType = DeviceType.TYPE_500;
            auditPageSize = SerialDeviceConstants.PAGESIZE16;
            auditPages = SerialDeviceConstants.MAX500AUDITPAGES;
            baudRate = SerialPort.BaudRate.BAUD_RATE_9600;
        }

        try {
            byte[] count = readCheckedReply(2, SerialDeviceConstants.AUDITMAXNOCOMTIME);
            auditsPresent = (count[0] & 0xFF) | (count[1] & 0xFF) << 8;
        } catch (TSException e) {
            Logger.error("Get audit: no audit count: %s", e);
            return false;
        }
        Logger.debug("Get audit: type %s, %d pages of %d bytes, %d audits", auditType, auditPages, auditPageSize, auditsPresent);
        return true;
    }

    public DeviceType getAuditType() {
        return auditType;
    }

    public int getAuditPageSize() {
        return auditPageSize;
    }

    public int getAuditPages() {
        return auditPages;
    }

    public int getAuditsPresent() {
        return auditsPresent;
    }

    /**
     * The whole audit in bytes, for a lock that sends it as one block.
     */
    public int getAuditBytesRequired() {
        return auditPages * auditPageSize;
    }

    public SerialPort.BaudRate getBaudRate() {
        return baudRate;
    }
}
