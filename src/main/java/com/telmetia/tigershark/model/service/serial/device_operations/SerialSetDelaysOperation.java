/*
 * Sends three delay settings to a device over the serial port: relock, nuisance and door prop.
 * start opens the channel, runs transmitDelays and closes the channel in a finally block.
 * transmitDelays takes its bytes from getDelays, which reads them from the fetched properties that
 * setProperties can fill. After a sync on command 59, the bytes go out one at a time, then a
 * 2-byte checksum, and the transfer succeeds only when the last reply byte is 59.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.util.Arrays;

import unnamed.ByteChecksum;
import unnamed.HexUtil;
import unnamed.Logger;
import unnamed.SerialPort;

public class SerialSetDelaysOperation extends SerialOperation {
    public static final byte DEFAULT_RELOCK = (byte) 2;
    /**
     * Fallback that getDelays sends when PROP_NUISANCE_DELAY has no value.
     */
    public static final byte DEFAULT_NUISANCE = (byte) 5;
    /**
     * Fallback that getDelays sends when PROP_DOOR_PROPERTY_DELAY has no value.
     */
    public static final byte DEFAULT_DOOR_PROP = (byte) 5;

    public SerialSetDelaysOperation(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    /**
     * Returns false without throwing when the sync fails, when sleepForMillis returns false, or
     * when the reply is missing or does not end in 59.
     */
    public final boolean transmitDelays() throws TSException {
        Logger.info("Sending delays update: " + getFetchedProperties());

        byte[] allDelays = getDelays();
        Logger.info("Serialized delays: " + Arrays.toString(allDelays));

        SerialPort channel = getChannel();
        channel.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
        channel.reset();

        // 59 is both the delays command and its acknowledgement
        boolean sync = syncWithCommand((byte) 59, new byte[]{59}, null);

        if (sync) {
            int cup = 0;
            byte[] oneByte = new byte[1];
            // The checksum starts at 0 and is updated per byte in send order, with a 10 ms pause
            // after each byte; it is then sent low byte first.
            for (int i = 0; i < allDelays.length; ++i) {
                oneByte[0] = allDelays[i];

                Logger.info("Delays Sent %s", oneByte);
                channel.write(oneByte);
                if (!sleepForMillis(10)) return false;

                cup = ByteChecksum.update(oneByte[0], cup);
            }
            Logger.debug("CRC16: " + Integer.toHexString(cup));

            byte[] bbCRC = new byte[]{(byte) cup, (byte) (cup >> 8)};

            Logger.debug("Send CRC: " + Integer.toHexString(bbCRC[0] & 0xFF) + ", " + Integer.toHexString(bbCRC[1] & 0xFF));

            channel.writeByte(bbCRC[0]);
            if (!sleepForMillis(10)) return false;

            channel.writeByte(bbCRC[1]);

            // expected response length
            int total = allDelays.length + 2 + 1; // delay bytes + 2 CRC bytes + confirmation byte
            boolean success = false;
            if (channel.setTimeout(total, 3000)) {
                byte[] buffer = channel.read(total);

                int respByte = buffer[total - 1];

                if ((respByte & 0xFF) == 59) {
                    success = true;
                }

                Logger.info("SetLockDelays response: %s replyByte %x, result %s", HexUtil.toHexString(buffer), respByte & 0xFF, success ? "SUCCESS" : "FAIL");
            } else {
                Logger.info("No bytes in response on delays update");
            }

            sync = success;
        } else {
            Logger.info("Sync of delays update failed");
        }

        return sync;
    }

    /**
     * The order is fixed: relock, nuisance, door prop. Each value is parsed from its string form
     * with Integer.valueOf, so non-integer text throws NumberFormatException, and byteValue keeps
     * only the low 8 bits, so 300 becomes 44. Relock has no default, so its property must hold a
     * value.
     */
    public byte[] getDelays() {
        DevicePropertiesManager delays = getFetchedProperties();
        byte[] allDelays = new byte[3];

        int i = 0;
        // relock
        allDelays[i++] = Integer.valueOf(delays.getProperty("PROP_RELOCK_DELAY").getValue().toString()).byteValue();

        // Must send a valid byte for Nuisance and Door Prop delay
        // nuisance
        allDelays[i++] = Integer.valueOf(delays.getProperty("PROP_NUISANCE_DELAY").getValue(DEFAULT_NUISANCE).toString()).byteValue();
        // door property
        allDelays[i++] = Integer.valueOf(delays.getProperty("PROP_DOOR_PROPERTY_DELAY").getValue((Number) DEFAULT_DOOR_PROP).toString()).byteValue();

        return allDelays;
    }

    /**
     * Stores the delays in the same properties manager that getDelays reads, so calling this
     * before start sets what is sent.
     */
    public void setProperties(byte relock, byte nuisance, byte door) {
        DevicePropertiesManager delays = getFetchedProperties();
        delays.putProperty("PROP_RELOCK_DELAY", relock);
        delays.putProperty("PROP_NUISANCE_DELAY", nuisance);
        delays.putProperty("PROP_DOOR_PROPERTY_DELAY", door);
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
        try {
            getChannel().open();

            return transmitDelays();
        } finally {
            // Closes the channel whether transmitDelays returns or throws, unless the channel is
            // null or already closed.
            if (null != getChannel() && !getChannel().isClosed()) {
                getChannel().close();
            }
        }
    }
}
