/*
 * Uploads a data buffer to a device that pulls it page by page. The device sends a page number
 * byte, and start answers with that page and a 2-byte checksum until the configured page count is
 * reached. Page numbers are one byte, so a 0 following 0xFF bumps pageWrapCount, and later pages
 * are addressed as the low byte plus the wrap count times 256. getDataPage maps an index to buffer
 * offsets that depend on the transmit type and pads short pages. The public counters hold loop
 * state that start does not reset.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import unnamed.ByteChecksum;
import unnamed.HexUtil;
import unnamed.Logger;
import unnamed.SerialPort;

public class SerialTransmitDataOperation extends SerialOperation {
    /**
     * Set after more than 100 idle rounds without an accepted request; it ends the loop and makes
     * start throw CONNECTION_TIMEOUT.
     */
    public boolean timedOut = false;
    public int lastDeviceRequest = 0;
    /**
     * Low byte of the last accepted request; a value of 0xFF is what lets a following request for
     * 0 count as a wrap.
     */
    public int lastPageRequested = 0;
    public int pageWrapCount = 0;
    /**
     * Counts consecutive requests for the same page; reaching 25 ends the transfer with a timeout
     * error.
     */
    public byte repeatCount = 0;
    public int timeoutCount = 0;
    /**
     * Counts polls without an accepted request; every 41st such poll resets it and increments
     * timeoutCount.
     */
    public int waitDelay = 0;
    /**
     * Starts true so the exit test does not wait on it before any page is sent. Each served page
     * overwrites it, and a failed page keeps the loop running.
     */
    public boolean lastPageSent = true;
    public boolean byteWaitFailed = false;
    /**
     * Field initializers run after the super constructor returns, so this holds whatever
     * getChannel returns once SerialOperation is set up; start and transmitDataPage use this copy.
     */
    public final SerialPort channel = this.getChannel();
    public SerialTransmitDataOperationProgressCallback progressCallback;

    public SerialTransmitDataOperation(SerialDeviceController deviceController, SerialPort channel) {
        super(deviceController, channel);
    }

    /**
     * The index may exceed 255 through wrap counting. TRANSMITEXP reads from page 187 onward,
     * TRANSMITMAG splits page 187 across two regions, and other types read from page times
     * pageSize.
     */
    public byte[] getDataPage(int page) {
        Logger.info("getDataPage(): start");

        final byte[] dataBuffer = transmitDataConfiguration.getDataBuffer();
        int offset;
        if (transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMITMAG) {
            if (page < 187) {
                offset = transmitDataConfiguration.getPageSize() * page;
            } else if (page == 187) {
                offset = transmitDataConfiguration.getPageSize() * page;
                // Example with pageSize 32: page 187 takes 28 bytes from offset 5984 and 4 bytes
                // from offset 250 * 32 - 12 = 7988. This path returns without padding, so the
                // buffer must reach past both ranges.
                int part1 = transmitDataConfiguration.getPageSize() < 28 ? transmitDataConfiguration.getPageSize() : 28;
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                bs.write(dataBuffer, offset, part1);
                if (transmitDataConfiguration.getPageSize() > part1) {
                    bs.write(dataBuffer, (page + 63) * transmitDataConfiguration.getPageSize() - 12, transmitDataConfiguration.getPageSize() - part1);
                }

                return bs.toByteArray();
            } else {
                // With pageSize 32, page 188 starts at 251 * 32 - 12 = 8020.
                offset = (page + 63) * transmitDataConfiguration.getPageSize() - 12;
            }
        } else if (transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMITEXP) {
            // With pageSize 32, page 0 reads from offset 5984, where TRANSMITMAG's page 187
            // starts.
            offset = transmitDataConfiguration.getPageSize() * (page + 187);
        } else {
            offset = transmitDataConfiguration.getPageSize() * page;
        }

        ByteArrayOutputStream allBytes = new ByteArrayOutputStream();
        // Offsets at or past the buffer end copy nothing, so that page is all fill bytes. Example:
        // with a 100-byte buffer and pageSize 32, page 3 gets 4 real bytes and 28 fill bytes.
        if (offset < dataBuffer.length) {
            allBytes.write(dataBuffer, offset, Math.min(transmitDataConfiguration.getPageSize(), dataBuffer.length - offset));
        }

        // Pad the page with the fill byte when the buffer runs out
        if (allBytes.size() < transmitDataConfiguration.getPageSize()) {
            byte fillByte = transmitDataConfiguration.getFillByte();
            int length = transmitDataConfiguration.getPageSize() - allBytes.size();
            byte[] bb = new byte[length];
            Arrays.fill(bb, fillByte);
            allBytes.write(bb, 0, length);
            Logger.info("Device asked bytes in range [%d, %d] out of buffer, filling %d missing bytes with '0x%x'", offset, transmitDataConfiguration.getPageSize(), length, fillByte);
        }

        Logger.info("getDataPage(): end");

        return allBytes.toByteArray();
    }

    @Override
    public int getOperationTitle() {
        return 0;
    }

    public void setProgressCallback(SerialTransmitDataOperationProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Returns true or throws. The loop exits when 25 repeats pile up, when the index is at least
     * numberOfPages and the last page went out, when the idle timeout fires, or when waiting for a
     * byte fails with a non-timeout error.
     */
    @Override
    public boolean start() throws TSException {
        Logger.info("ITSSerialTransmitDataOperation starting...");
        Logger.info("ITSSerialTransmitDataOperation config: %d pages of %d bytes each", transmitDataConfiguration.getNumberOfPages(), transmitDataConfiguration.getPageSize());
        Logger.info("ITSSerialTransmitDataOperation config: transmit type: %d", transmitDataConfiguration.getTransmitType().ordinal());
        Logger.info("ITSSerialTransmitDataOperation config: program  type: %d", transmitDataConfiguration.getProgramLockType().getValue());
        Logger.info("ITSSerialTransmitDataOperation config: baud rate: %d", transmitDataConfiguration.getBaudRate().getBaudRate());

        SerialPort channel = this.channel;
        Logger.info("Started transmit data buffer");

        boolean timedOutWait;
        do {
            byteWaitFailed = false;
            Logger.info("Check for page byte");
            boolean gotByte = false;
            timedOutWait = false;
            try {
                // Polls for one byte; a TSException marks the wait as failed, and only a timeout
                // error lets the loop continue.
                gotByte = channel.setTimeout(1, 10);
            } catch (TSException e) {
                byteWaitFailed = true;
                timedOutWait = e.isTimeoutError();
                Logger.info("wait for byte failed during 1ms: " + e);
            }

            if (gotByte) {
                byte[] nbuf = channel.readBuffer();
                // Only the last byte read is taken as the request; earlier bytes from the same
                // poll are dropped.
                lastDeviceRequest = nbuf[nbuf.length - 1] & 0xFF;
                Logger.info("Got byte 0x%x from device %s", lastDeviceRequest, HexUtil.toHexString(nbuf));
            }

            boolean transmit = false;
            // A request is served only if its low byte is not above numberOfPages and it is a
            // repeat, the next page, or a 0 right after 0xFF; anything else counts as an idle
            // poll.
            if (gotByte && lastDeviceRequest <= transmitDataConfiguration.getNumberOfPages()) {
                transmit = (lastDeviceRequest == lastPageRequested)
                        || (lastDeviceRequest == lastPageRequested + 1)
                        || ((lastDeviceRequest == 0) && (lastPageRequested == 0xFF));
            }

            if (transmit) {
                waitDelay = 0;
                timeoutCount = 0;

                Logger.info("Device asked for data page %s", lastDeviceRequest);

                if (lastDeviceRequest == lastPageRequested) {
                    repeatCount++;
                } else {
                    repeatCount = 0;
                }

                // Because 0 is accepted only after 0 or 0xFF, this fires only after 0xFF. For
                // example, after page 255 a request for 0 gives pageWrapCount 1 and index 256.
                if (lastPageRequested > 0 && lastDeviceRequest == 0) {
                    pageWrapCount++;
                }

                lastPageRequested = lastDeviceRequest;

                int pageIndex = lastDeviceRequest | (pageWrapCount << 8);
                Logger.trace("Device asked for data page: %d", pageIndex);

                byte[] data = getDataPage(pageIndex);

                Logger.info("Transmitting data page with index: %d content: %s", pageIndex, HexUtil.toHexString(data));

                // A failed page does not stop the loop; the device can ask again, and start throws
                // if the last page served failed.
                lastPageSent = transmitDataPage(pageIndex, data);
                if (!lastPageSent) {
                    Logger.warn("Failed to transmit page[%d]", pageIndex);
                }

                if (progressCallback != null) {
                    // The ratio reaches 1.0 when page numberOfPages is served.
                    progressCallback.onProgress((double) pageIndex / transmitDataConfiguration.getNumberOfPages());
                }
            } else {
                Logger.trace("Wrong page number. WaitDelay=%d, timeoutCount=%d", waitDelay, timeoutCount);

                // Every 41 idle polls raise timeoutCount once, so the timeout fires after 101
                // rounds, which is 4141 idle polls.
                if (++waitDelay > 40) {
                    waitDelay = 0;
                    if (++timeoutCount > 100) {
                        Logger.trace("Device must ask for data page, but it is silent; Registering timeout (%d)", timeoutCount);
                        timedOut = true;
                    } else {
                        // nudge a silent device with 0xFF for these transmit types
                        if (transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMIT500
                                || transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMITMAG
                                || transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMITEXP
                                || transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMITMAGEXP
                                || transmitDataConfiguration.getTransmitType() == DataTransmitType.TRANSMITTIMEZONE) {
                            Logger.info("Device must ask for data page, but it is silent; pushing: 0xFF to wake it");

                            writeByteAndWaitResponse((byte) 255, 1000L);
                        }
                    }
                }
            }

            Logger.info("End of loop step: currentPageIndex=%d, numberOfPages=%d", (pageWrapCount << 8) | lastPageRequested, transmitDataConfiguration.getNumberOfPages());
        } while (repeatCount < 25 && (((pageWrapCount << 8) | lastPageRequested) < transmitDataConfiguration.getNumberOfPages() || !lastPageSent) && !timedOut && (!byteWaitFailed || timedOutWait));

        try {
            // A 50 ms pause before dropping back to 9600 baud. An interrupt during the pause is
            // logged and the thread's interrupt flag is restored.
            Thread.sleep(50L);
        } catch (Exception e) {
            Logger.error((Throwable) e, "Exception during Thread.sleep");
            Thread.currentThread().interrupt();
        }

        // Runs once the loop ends normally, before any of the errors below is thrown.
        channel.setBaudRate(SerialPort.BaudRate.BAUD_RATE_9600);
        Logger.info("End transmit data buffer");

        // Reports 1.0 even when a timeout or failed page is thrown next.
        int progress = transmitDataConfiguration.getNumberOfPages();
        if (progressCallback != null) {
            progressCallback.onProgress((double) progress / transmitDataConfiguration.getNumberOfPages());
        }

        // Checks run in order, so a timeout wins over the repeat limit, and both win over a failed
        // last page; all three use CONNECTION_TIMEOUT.
        if (timedOut) {
            Logger.warn(" timeout");
            throw TSException.errorWithDescription("SerialTransmitDataOperation timeout", TSException.ErrorCode.CONNECTION_TIMEOUT);
        } else if (repeatCount == 25) {
            Logger.warn(" timeout MAXREPEATS");
            throw TSException.errorWithDescription("SerialTransmitDataOperation timeout", TSException.ErrorCode.CONNECTION_TIMEOUT);
        } else if (!lastPageSent) {
            Logger.warn(" one of pages wasn't sent successfully");
            throw TSException.errorWithDescription("One of pages wasn't sent successfully", TSException.ErrorCode.CONNECTION_TIMEOUT);
        }

        return true;
    }

    /**
     * Sends the page, waits 30 ms, then sends the checksum over the page, low byte first. Returns
     * false if either the page write or the CRC write fails.
     */
    public boolean transmitDataPage(int pageIndex, byte[] data) {
        SerialPort channel = this.channel;
        boolean dataSent = channel.write(data);
        try {
            Thread.sleep(30L);
        } catch (Exception e) {
            Logger.error(e, "Exception during Thread.sleep");
            Thread.currentThread().interrupt();
        }

        int crc10 = 0;

        for (int i = 0; i < data.length; ++i) {
            crc10 = ByteChecksum.update(data[i], crc10);
        }

        // The masks and the unsigned shift take bits 0-7 and 8-15 of the checksum.
        byte[] crc = new byte[]{(byte) (crc10 & 255), (byte) (crc10 >>> 8 & 255)};
        Logger.trace("Transmitting CRC[page=%d] %d %s", pageIndex, crc10, HexUtil.toHexString(crc));
        // The CRC write runs even if the page write failed; the result is true only if both writes
        // succeeded.
        return channel.write(crc) && dataSent;
    }

    @FunctionalInterface
    public interface SerialTransmitDataOperationProgressCallback {
        /**
         * Called with pageIndex / numberOfPages after each served page, and once more at the end
         * with numberOfPages / numberOfPages.
         */
        void onProgress(double progressRatio);
    }

    /**
     * start logs getValue for the configured type; the values run from 500 to 514 in declaration
     * order.
     */
    public enum ProgramLockType {
        PINTEK(500),
        MAGDATA(501),
        EXPDATA(502),
        MAGEXPDATA(503),
        TIMEZONEDATA(504),
        DATETIME(505),
        DOORDELAYS(506),
        CONFIGDATA(507),
        ACTEXPDATA(508),
        HANDTEMPLATES(509),
        SENDEBOLTDATA(510),
        READEBOLTDATA(511),
        REMOVECIPANDINSERTEBOLT(512),
        INSERTEBOLTANDWAIT(513),
        VOIDLIST(514);

        private int value;

        private ProgramLockType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * start logs the ordinal, so reordering these constants changes the logged numbers;
     * getFillByte, getDataPage and the wake-up check in start choose behaviour by constant.
     */
    public enum DataTransmitType {
        TRANSMIT150,
        TRANSMITTEK,
        TRANSMIT500,
        TRANSMITMAG,
        TRANSMITEXP,
        TRANSMITMAGEXP,
        TRANSMITTIMEZONE,
        TRANSMIT1000,
        TRANSMITACTEXP1000,
        TRANSMITTIMEZONE1000,
        TRANSMITEBOLTUSERS,
        TRANSMITEBOLTTZ,
        TRANSMITVOIDLIST,
        TRANSMITSMTVOID
    }
}
