/*
 * Base for serial operations: holds the controller, the port, the properties fetched during the
 * operation and the last handshake error. It provides echo-checked writes, where each byte is
 * written and then looked for in the incoming data. It also provides a sync handshake that writes
 * a four-byte header ending in a command and scans the reply for the echoed header followed by one
 * of the caller's response bytes, with a retry wrapper for timeouts and untrusted data. A raw
 * write-then-read transmit and a checksummed reply reader complete it. Subclasses give the title
 * and start().
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.ByteChecksum;
import unnamed.SerialPort;

public abstract class SerialOperation {
    protected SerialTransmitDataConfiguration transmitDataConfiguration;
    public final SerialDeviceController deviceController;
    public final SerialPort channel;
    /**
     * State of the current sendHeaderAndReadResponse scan: matchIndex is the next header byte
     * expected in the reply, and 4 means the next byte must be a response byte.
     */
    public boolean matched;
    public int matchIndex;
    public final DevicePropertiesManager fetchedProperties;
    public TSException error = null;

    public abstract int getOperationTitle();

    public abstract boolean start() throws TSException;

    public SerialOperation(SerialDeviceController deviceController, SerialPort channel) {
        this.deviceController = deviceController;
        this.channel = channel;
        this.fetchedProperties = new DevicePropertiesManager();
    }

    public SerialDeviceController getDeviceController() {
        return this.deviceController;
    }

    /**
     * Waits by asking the channel for 2147483647 bytes within ms; returns false only when a
     * non-timeout TSException occurs, which callers treat as cancellation.
     */
    public boolean sleepForMillis(long ms) {
        boolean result = false;
        TSException error = null;

        try {
            // The channel throws TSException without declaring it.
            if (false) {
                throw (TSException) null;
            }
            result = getChannel().setTimeout(2147483647, ms);
        } catch (TSException e) {
            error = e;
        }
        return result || error == null || error.isTimeoutError();
    }

    /**
     * Polls every 2 ms until the byte shows up anywhere in one read of the buffer, the deadline
     * passes, or a sleep fails; other bytes from those reads are not kept.
     */
    public boolean waitForByte(byte command, long timeOutInMillis) {
        boolean result = false;

        SerialPort channel = getChannel();
        long startTime = System.currentTimeMillis();

        boolean canceled = false;

        while (!canceled && !result && (startTime + timeOutInMillis >= System.currentTimeMillis())) {

            boolean tmpResult = false;
            if (channel.isReady()) {
                byte[] availableData = channel.readBuffer();
                for (int i = 0; i < availableData.length; i++) {
                    if (availableData[i] == command) {
                        tmpResult = true;
                    }
                }
            }

            result = tmpResult;
            if (!result) {
                if (!sleepForMillis(2)) {
                    canceled = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The device is expected to echo the written byte back.
     */
    public boolean writeByteAndWaitResponse(byte command, long timeOutInMillis) {
        boolean result;
        channel.writeByte(command);
        result = waitForByte(command, timeOutInMillis);
        if (!result) {
            return false;
        }
        return result;
    }

    /**
     * Stops at the first byte not echoed in time; an empty array returns true.
     */
    public boolean writeByteByByte(byte[] command, long timeOutInMillis) {
        for (int i = 0; i < command.length; i++) {
            byte byteToWrite = command[i];
            if (!writeByteAndWaitResponse(byteToWrite, timeOutInMillis)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Up to 25 attempts: timeouts repeat while there have been at most 6 in a row and untrusted
     * data while at most 7, each kind resetting the other's count. Any normal return ends the
     * loop; other errors, or a seventh timeout in a row, end it with false.
     */
    public boolean syncWithCommand(byte command, byte[] responseVariants, byte[] successReply) {
        boolean result = false;
        int triesNum = 0;
        int timeouts = 0;
        int errors = 0;

        while (triesNum < 25) {
            boolean needToRepeat = false;
            try {
                // sendHeaderAndReadResponse throws TSException without declaring it.
                if (false) {
                    throw (TSException) null;
                }
                result = sendHeaderAndReadResponse(command, responseVariants, successReply);
            } catch (TSException e) {
                if (e.isTimeoutError()) {
                    timeouts++;
                    if (timeouts <= 6) {
                        needToRepeat = true;
                        errors = 0;
                    }
                } else if (e.isNotTrustableDataError()) {
                    errors++;
                    if (errors <= 7) {
                        timeouts = 0;
                        needToRepeat = true;
                    }
                }
            }
            if (!needToRepeat) {
                break;
            }
            triesNum++;
        }
        return result;
    }

    /**
     * Returns an empty array when no reply is expected, and null when the full reply does not
     * arrive within getSyncResponseTimeout() or the wait throws.
     */
    public byte[] transmitArray(byte[] command, int responseSize) {
        boolean canFetchWholeResponse = false;
        SerialPort channel = this.channel;
        channel.writeAt(command[0] & 255, command);

        if (responseSize == 0) {
            return new byte[0];
        }

        try {
            // The channel throws TSException without declaring it.
            if (false) {
                throw (TSException) null;
            }
            canFetchWholeResponse = channel.setTimeout(responseSize, getSyncResponseTimeout());
        } catch (TSException e) {
            // The response is not read after a failed wait.
        }

        if (canFetchWholeResponse) {
            return channel.read(responseSize);
        }
        return null;
    }

    /**
     * 400 ms; used for the handshake reply and transmitArray, and subclasses may override it.
     */
    public long getSyncResponseTimeout() {
        return 400;
    }

    public DevicePropertiesManager getFetchedProperties() {
        return this.fetchedProperties;
    }

    /**
     * Null keys or values are ignored.
     */
    public void addProperty(String key, Serializable value) {
        if (key != null && value != null) {
            this.fetchedProperties.putProperty(key, value);
        }
    }

    /**
     * With false, a not-in-program-mode reply is dropped in the handshake and ends as an
     * untrusted-data error.
     */
    public boolean reportsNoPGMErrors() {
        return false;
    }

    /**
     * Unsigned value of the byte, e.g. -32 gives 224.
     */
    public int byteToHex(byte value) {
        return value & 255;
    }

    /**
     * Throws TSException unchecked for timeouts, untrusted data and, when the subclass allows,
     * not-in-program-mode; returns false only when a pause between header bytes is cancelled.
     */
    public final boolean sendHeaderAndReadResponse(byte command, byte[] responseVariants, byte[] successReply) {
        SerialPort channel = this.channel;
        // Clears the port before the header is written.
        channel.reset();

        byte[] header = {-8, 85, -86, command};

        for (int i = 0; i < header.length; i++) {
            channel.writeByte(header[i]);

            // Pause of 30 ms after each header byte.
            if (!sleepForMillis(30L)) {
                return false;
            }

            // Data already buffered after the first byte is discarded.
            if (0 == i && channel.isReady()) {
                channel.readBuffer();
            }
        }

        this.matched = false;
        long startTime = System.currentTimeMillis();
        long endTime = startTime + getSyncResponseTimeout();

        // Matching starts at header[1], so header[0] is not looked for in the reply.
        this.matchIndex = 1;
        this.error = null;

        while (!this.matched && null == this.error && 0 < endTime - System.currentTimeMillis()) {
            this.matched = false;

            if (0 == channel.available()) {
                try {
                    // The channel throws TSException without declaring it.
                    if (false) {
                        throw (TSException) null;
                    }
                    // Waits up to the sync timeout for at least one byte.
                    this.matched = channel.setTimeout(1, getSyncResponseTimeout());
                } catch (TSException e) {
                    this.error = e;
                }
            }

            // Nothing arrived, so the scan stops and the unmatched case below sets the error.
            if (!this.matched && 0 == channel.available()) {
                break;
            }

            this.matched = false;

            while (!this.matched && null == this.error && 0 < channel.available()) {
                byte b = channel.read(1)[0];

                // After the last three header bytes are seen, exactly one more byte is judged, and
                // the inner loop then ends.
                if (4 == this.matchIndex) {

                    for (byte variant : responseVariants) {
                        if (variant == b) {
                            if (successReply != null) {
                                successReply[0] = b;
                            }
                            this.matched = true;
                            this.matchIndex++;
                            break;
                        }
                    }
                    if (!this.matched) {
                        // 224 means the lock is not in program mode; any other unexpected byte is
                        // untrusted data.
                        if (224 == byteToHex(b)) {
                            this.error = TSException.errorWithDescription("", TSException.ErrorCode.DEVICE_IS_NOT_IN_PROGRAM_MODE);
                        } else if (!this.matched) {
                            this.error = TSException.notTrustableDataError();
                        }
                    }
                    break;
                }

                // Bytes that do not match are skipped without resetting matchIndex, so noise
                // between header echoes is tolerated.
                if (header[this.matchIndex] == b) {
                    this.matchIndex++;
                }
            }
        }
        if (null != this.error) {
            // A dropped not-in-program-mode error leaves matched false, so the next check flushes
            // the port and reports untrusted data instead.
            if (this.error.isNotInProgramModeError() && !reportsNoPGMErrors()) {
                this.error = null;
            }
        }

        if (!this.matched && null == this.error) {
            channel.flush();
            this.error = TSException.notTrustableDataError();
        }

        if (null != this.error) {
            throw sneakyThrow(this.error);
        }

        return this.matched;
    }

    public SerialPort getChannel() {
        return this.channel;
    }

    /**
     * Reads a reply of dataSize bytes and its two checksum bytes, low byte first, and returns the
     * data. Throws a timeout error when the reply does not come in time and an invalid-response
     * error when the checksum over data and checksum is not 0.
     */
    public byte[] readCheckedReply(int dataSize, long timeOutInMillis) throws TSException {
        SerialPort channel = getChannel();
        // Example: dataSize 32 waits for 34 bytes and returns the first 32.
        if (!channel.setTimeout(dataSize + 2, timeOutInMillis)) {
            throw TSException.timeoutError();
        }
        byte[] reply = channel.read(dataSize + 2);
        int crc = 0;
        for (byte b : reply) {
            crc = ByteChecksum.update(b, crc);
        }
        if (crc != 0) {
            throw TSException.invalidResponseError();
        }
        return Arrays.copyOf(reply, dataSize);
    }

    public SerialTransmitDataConfiguration getTransmitDataConfiguration() {
        return this.transmitDataConfiguration;
    }

    public void setTransmitDataConfiguration(SerialTransmitDataConfiguration transmitDataConfiguration) {
        this.transmitDataConfiguration = transmitDataConfiguration;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
