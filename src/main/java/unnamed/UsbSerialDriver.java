/*
 * Drives a USB serial device that has a control interface and a data interface with two endpoints.
 * The constructor claims both interfaces and sorts the data endpoints by direction. The setters
 * send class control requests for line state and line coding. read queues one request on the read
 * endpoint and waits for it, and write sends bulk transfers until every byte is accepted.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import unnamed.SerialException.ErrorCode;

public final class UsbSerialDriver implements SerialPort2 {
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int TIMEOUT = 5000;
    public final UsbDeviceConnection connection;
    public UsbEndpoint writeEndpoint;
    public UsbEndpoint readEndpoint;
    public UsbInterface controlInterface;
    public UsbInterface dataInterface;
    /**
     * rts and dtr only ever become true here, and each setter sends both bits, so setting one
     * never clears the other.
     */
    public boolean rts = false;
    public boolean dtr = false;

    public UsbSerialDriver(UsbDevice device, UsbDeviceConnection connection) {
        this.connection = connection;
        int interfaceCount = device.getInterfaceCount();
        // A device without exactly two interfaces is rejected before anything is claimed.
        if (interfaceCount != 2) {
            throw new SerialException(ErrorCode.OPEN_INTERFACE_ERROR);
        }
        this.controlInterface = device.getInterface(0);
        Logger2.info("Control Interface - %s", controlInterface);
        // A failed claim is only logged, and construction continues.
        if(!connection.claimInterface(controlInterface, true)) {
            Logger2.debug("Could not claim Control Interface - %s", controlInterface);
        }
        Logger2.debug("Control EndPoint Direction - %s", controlInterface.getEndpoint(0).getDirection());
        this.dataInterface = device.getInterface(1);
        Logger2.debug("Data Interface - %s",dataInterface);
        if(!connection.claimInterface(dataInterface, true)) {
            Logger2.debug("Could not claim Data Interface - %s", dataInterface);
        }
        // The first data endpoint's direction decides the roles, and the second endpoint takes the
        // other role.
        if (dataInterface.getEndpoint(0).getDirection() == UsbConstants.USB_DIR_IN) {
            this.readEndpoint = dataInterface.getEndpoint(0);
            this.writeEndpoint = dataInterface.getEndpoint(1);
        }
        else {
            this.writeEndpoint = dataInterface.getEndpoint(0);
            this.readEndpoint = dataInterface.getEndpoint(1);
        }
        Logger2.debug("Read Endpoint Direction: %s", readEndpoint.getDirection());
        Logger2.debug("Write Endpoint Direction: %s", writeEndpoint.getDirection());
    }

    @Override
    public final void setDtr() {
        dtr = true;
        // Bit 0 is DTR and bit 1 is RTS. For example, after setRts and then setDtr the value is
        // 0x03.
        int value = (rts ? 0x02 : 0) | (dtr ? 0x01 : 0);
        // 0x21 is a host-to-device class request addressed to an interface, here interface 0.
        connection.controlTransfer(0x21, SET_CONTROL_LINE_STATE, value, 0, null, 0, TIMEOUT);
    }

    @Override
    public final void setRts() {
        rts = true;
        int value = (rts ? 0x02 : 0) | (dtr ? 0x01 : 0);
        connection.controlTransfer(0x21, SET_CONTROL_LINE_STATE, value, 0, null, 0, TIMEOUT);
    }

    @Override
    public final void setLineCoding() {
        byte[] data = {(byte) 0x0, (byte) 0xe1, (byte) 0x0, (byte) 0x0, (byte) 0x1, (byte) 0x0, (byte) 0x8};
        connection.controlTransfer(0x21, SET_LINE_CODING, 0, 0, data, 7, TIMEOUT);
    }

    @Override
    public final int read(byte[] dest) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(dest);
        // The data interface is claimed again on every read, and a failed claim throws before any
        // request is queued.
        boolean claimInterface = connection.claimInterface(dataInterface, true);
        if(!claimInterface) {
            throw new SerialException(ErrorCode.CLAIM_INTERFACE_ERROR);
        }
        UsbRequest request = new UsbRequest();
        try{
             request.initialize(connection, readEndpoint);
             ((Buffer) byteBuffer).clear();
             request.queue(byteBuffer);
             // requestWait returns whichever request on the connection finished. A different
             // request or endpoint makes the read report 0 bytes.
             UsbRequest responseRequest = connection.requestWait();
             return (responseRequest == request && responseRequest.getEndpoint() == readEndpoint) ? byteBuffer.position() : 0;
        }
        finally{
            // The request is closed on every path, including exceptions.
            request.close();
        }
    }

    @Override
    public final int write(byte[] src) {
        // Starting at -1 makes the first pass throw when writeEndpoint is null.
        int numBytesWritten = -1;
        int offset = 0;
        int writeLength = 0;
        Logger2.verbose("Sending " + src.length + "bytes in packet");
        while (offset < src.length) {
            if (writeEndpoint != null) {
                byte[] writeBuffer = new byte[writeEndpoint.getMaxPacketSize()];
                writeLength = src.length - offset;
                Logger2.info("Writing " + writeLength + " to the device");
                // The first transfer sends src itself with its full length, and later passes copy
                // at most one max packet. For example, with 100 bytes and a 64-byte packet, the
                // first transfer might accept 64, and the next pass copies and sends the remaining
                // 36.
                if (offset == 0) {
                    writeBuffer = src;
                }
                else{
                    writeLength = Math.min(writeLength, writeBuffer.length);
                    System.arraycopy(src, offset, writeBuffer, 0, writeLength);
                }
                // A timeout of 0 lets the transfer wait with no time limit.
                numBytesWritten = connection.bulkTransfer(writeEndpoint, writeBuffer, writeLength, 0);
            }
            // Zero or negative progress throws, so the loop cannot spin without advancing.
            if (numBytesWritten <= 0) {
                throw new SerialException(ErrorCode.WRITE_ERROR);
            }
            offset += numBytesWritten;
            Logger2.info("Bytes Sent out = " + numBytesWritten + " attempted = " + writeLength);
        }
        // After a normal exit, offset equals src.length.
        return offset;
    }
}
