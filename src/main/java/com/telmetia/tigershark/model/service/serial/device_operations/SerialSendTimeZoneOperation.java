/*
 * Prepares a time-zone upload to a lock over the serial link. start first runs a sync handshake
 * with command 0x90, and on failure closes the channel and throws. It then picks the payload, page
 * count, page size, transmit type and baud rate from the door data's card format and, for UID
 * cards, from the SMT format the controller reports. The result goes to
 * setTransmitDataConfiguration. setDoorData must be called first, since start reads
 * doorData.config without a null check.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;
import com.telmetia.tigershark.model.service.serial.SerialDeviceInfo;

import java.nio.ByteBuffer;

import unnamed.CardSettings;
import unnamed.Logger;
import unnamed.SerialPort;
import unnamed.DoorDataSerializer;

public class SerialSendTimeZoneOperation extends SerialOperation
{
    /**
     * The same controller and port are passed to the superclass and kept here for direct use.
     */
    public final SerialDeviceController controller;
    public final SerialPort channel2;

    /**
     * Source of the card settings and serialized payloads; start dereferences it, so it must be
     * set before start runs.
     */
    public DoorDataSerializer doorData;

    public SerialSendTimeZoneOperation(SerialDeviceController serialDeviceController, SerialPort serialTransmitType)
    {
        super(serialDeviceController, serialTransmitType);

        this.controller = serialDeviceController;
        this.channel2 = serialTransmitType;
    }

    @Override
    public int getOperationTitle()
    {
        return R.string.state_sending_smt;
    }

    @Override
    public long getSyncResponseTimeout()
    {
        return 300;
    }

    public void setDoorData(DoorDataSerializer doorData)
    {
        this.doorData = doorData;
    }

    @Override
    public boolean start() throws TSException
    {
        Logger.debug("SerialSendTimeZoneOperation starting...");

        byte[] response = new byte[1];
        // The one-byte response buffer is filled by the sync, but only the success flag is
        // examined here.
        boolean result = syncWithCommand((byte) 0x90, new byte[] { (byte) 0x9C, (byte) 0x90, (byte) 0x91, (byte) 0x92, (byte) 0x93, (byte) 0x98, (byte) 0x99, (byte) 0x9A, (byte) 0x9B }, response);
        if (!result)
        {
            String description = "sendTimeZone sync error";

            Logger.error(description);

            // The port is closed before the throw, so after a failed handshake the caller finds
            // the channel shut.
            getChannel().close();
            throw TSException.errorWithDescription(description, TSException.ErrorCode.COMMAND_EXECUTION_ERROR);
        }

        // Read once and used only in the UID branch, which splits on the reported SMT format.
        final SerialDeviceInfo deviceInfo = controller.getDeviceInfo();

        CardSettings config = doorData.config;
        CardSettings.CardFormat cardFormat = config.cardFormat;
        if (cardFormat == CardSettings.CardFormat.FORMAT500)
        {
            Logger.debug("SerialSendTimeZoneOperation FORMAT500");
            byte[] data = doorData.serializeUserTable();

            // FORMAT500 sends the whole serialized user table as 96 pages of 16 bytes at 9600
            // baud.
            setTransmitDataConfiguration(new SerialTransmitDataConfiguration(
                    data,
                    96,
                    16,
                    SerialTransmitDataOperation.DataTransmitType.TRANSMITTIMEZONE,
                    SerialTransmitDataOperation.ProgramLockType.TIMEZONEDATA,
                    SerialPort.BaudRate.BAUD_RATE_9600
            ));
        }
        else if (cardFormat == CardSettings.CardFormat.FORMAT1000)
        {
            Logger.debug("SerialSendTimeZoneOperation FORMAT1000");
            // Sets the flag on the CardSettings object held by doorData, so the change stays
            // visible to the caller after start returns.
            config.isSecure = true;
            byte[] data = doorData.serializeHeader();

            // Only the serialized header is sent here, as 8 pages of 64 bytes at 19200 baud.
            setTransmitDataConfiguration(new SerialTransmitDataConfiguration(
                    data,
                    8,
                    64,
                    SerialTransmitDataOperation.DataTransmitType.TRANSMITTIMEZONE1000,
                    SerialTransmitDataOperation.ProgramLockType.TIMEZONEDATA,
                    SerialPort.BaudRate.BAUD_RATE_19200
            ));
        }
        else if (cardFormat == CardSettings.CardFormat.FORMATUID)
        {
            // An unrecognised SMT format in this branch ends in the same UNKNOWN_LOCK error as an
            // unrecognised card format.
            if(deviceInfo.getSmtFormat() == SerialDeviceInfo.SmtFormat.SMTFORMAT_UID1000)
            {
                Logger.debug("SerialSendTimeZoneOperation FORMATUID SMTFORMAT_UID1000");

                config.isSecure = true;
                byte[] data = doorData.serializeHeader();

                setTransmitDataConfiguration(new SerialTransmitDataConfiguration(
                        data,
                        8,
                        64,
                        SerialTransmitDataOperation.DataTransmitType.TRANSMITTIMEZONE1000,
                        SerialTransmitDataOperation.ProgramLockType.TIMEZONEDATA,
                        SerialPort.BaudRate.BAUD_RATE_19200
                ));
            }
            else if(deviceInfo.getSmtFormat() == SerialDeviceInfo.SmtFormat.SMTFORMAT_UIDTEK)
            {
                Logger.debug("SerialSendTimeZoneOperation FORMATUID SMTFORMAT_UIDTEK");

                // The page count depends on the lock-reported page size; with blockCount 16, 96 /
                // 16 - 1 gives 5. blockCount must be nonzero, or the integer division throws
                // ArithmeticException.
                int numberOfPages = 96 / config.blockCount - 1;

                config.isSecure = true;

                DoorDataSerializer dataSerializer = doorData;

                // A 96-byte buffer of twelve 8-byte slots; array() returns the whole backing
                // array, so bytes that serializeTimeZones leaves unwritten are sent as zeros.
                int size = 8 * 12;

                ByteBuffer producedDataBuffer = ByteBuffer.allocate(size);
                dataSerializer.serializeTimeZones(producedDataBuffer);

                byte[] data = producedDataBuffer.array();

                // The baud rate here comes from config.keyFormat instead of a fixed value.
                setTransmitDataConfiguration(new SerialTransmitDataConfiguration(
                        data,
                        numberOfPages,
                        config.blockCount,
                        SerialTransmitDataOperation.DataTransmitType.TRANSMITTIMEZONE1000,
                        SerialTransmitDataOperation.ProgramLockType.TIMEZONEDATA,
                        config.keyFormat
                ));

            }
            else if(deviceInfo.getSmtFormat() == SerialDeviceInfo.SmtFormat.SMTFORMAT_UIDVOID)
            {
                Logger.debug("SerialSendTimeZoneOperation FORMATUID SMTFORMAT_UIDVOID");

                // This branch sets isLocked, not isSecure.
                config.isLocked = true;

                // For example, blockCount 16 gives 640 / 16 - 1 = 39 pages.
                int numberOfPages = 640 / config.blockCount - 1;
                byte[] data = doorData.serializeHeader();

                setTransmitDataConfiguration(new SerialTransmitDataConfiguration(
                        data,
                        numberOfPages,
                        config.blockCount,
                        SerialTransmitDataOperation.DataTransmitType.TRANSMITSMTVOID,
                        SerialTransmitDataOperation.ProgramLockType.TIMEZONEDATA,
                        config.keyFormat
                ));

            }
            else
            {
                throw TSException.errorWithDescription("Unknown lock type", TSException.ProgramLockErrorCode.UNKNOWN_LOCK);
            }
        }
        else
        {
            throw TSException.errorWithDescription("Unknown lock type", TSException.ProgramLockErrorCode.UNKNOWN_LOCK);
        }

        // Runs after every branch that does not throw, so the port ends at 19200 baud even when
        // the chosen configuration named 9600.
        channel2.setBaudRate(SerialPort.BaudRate.BAUD_RATE_19200);
        return true;
    }

}
