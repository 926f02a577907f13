package standin;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowUsbRequest;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * Robolectric shadows that join the app's USB code to the attached {@link LockStandin}: bulk writes go to the
 * stand-in, and a queued read request is filled with the bytes it answers, as soon as there are any (Robolectric's
 * own shadows block until a request's whole buffer is full and drop bytes between requests). The tests'
 * robolectric.properties declares the three.
 */
public final class UsbShadows {
    /** How long requestWait() waits for an answer before it returns no request, as a quiet line would. */
    static final long IDLE_WAIT_MS = 100;

    private UsbShadows() {
    }

    /**
     * The USB manager, whose device list (Robolectric keeps it in a static map) is changed by the tests' thread when
     * a cable is plugged in or out while the app's polling thread copies it: one lock keeps the copy whole, as the
     * system service does on a device (a copy taken mid-change throws, and ends the app's polling loop).
     */
    @Implements(UsbManager.class)
    public static class Manager extends ShadowUsbManager {
        @Implementation
        @Override
        protected HashMap<String, UsbDevice> getDeviceList() {
            synchronized (Manager.class) {
                return super.getDeviceList();
            }
        }

        @Override
        public void addOrUpdateUsbDevice(UsbDevice device, boolean hasPermission) {
            synchronized (Manager.class) {
                super.addOrUpdateUsbDevice(device, hasPermission);
            }
        }

        @Override
        public void removeUsbDevice(UsbDevice device) {
            synchronized (Manager.class) {
                super.removeUsbDevice(device);
            }
        }
    }

    /** The cable's connection: claims always succeed, line settings are kept, bulk writes reach the stand-in. */
    @Implements(UsbDeviceConnection.class)
    public static class Connection extends ShadowUsbDeviceConnection {
        private Request queued;
        /** The last SET_LINE_CODING payload (7 bytes: baud rate low byte first, stop bits, parity, data bits). */
        public byte[] lineCoding;

        @Implementation
        protected boolean claimInterface(android.hardware.usb.UsbInterface intf, boolean force) {
            return true;
        }

        @Implementation
        protected boolean releaseInterface(android.hardware.usb.UsbInterface intf) {
            return true;
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length,
                                      int timeout) {
            if (request == 0x20 && buffer != null) {
                lineCoding = java.util.Arrays.copyOf(buffer, length);
            }
            return Math.max(length, 0);
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset,
                                      int length, int timeout) {
            return controlTransfer(requestType, request, value, index, buffer, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            return bulkTransfer(endpoint, buffer, 0, length, timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
            LockStandin standin = LockStandin.attached;
            if (standin == null) {
                return -1;
            }
            standin.receive(buffer, offset, length);
            return length;
        }

        @Implementation
        protected UsbRequest requestWait() {
            return take(IDLE_WAIT_MS);
        }

        @Implementation
        protected UsbRequest requestWait(long timeout) throws TimeoutException {
            UsbRequest done = take(timeout < 0 ? IDLE_WAIT_MS : timeout);
            if (done == null) {
                throw new TimeoutException();
            }
            return done;
        }

        /** Fills the queued read request with what the stand-in has sent, waiting up to waitMs for a first byte. */
        private UsbRequest take(long waitMs) {
            Request request;
            synchronized (this) {
                request = queued;
            }
            LockStandin standin = LockStandin.attached;
            if (request == null || standin == null || !standin.awaitOutput(waitMs)) {
                return null;
            }
            synchronized (this) {
                queued = null;
            }
            request.buffer.position(request.buffer.position() + standin.drainOutput(request.buffer.array(),
                    request.buffer.arrayOffset() + request.buffer.position(), request.buffer.remaining()));
            return request.realRequest;
        }

        synchronized void queue(Request request) {
            queued = request;
        }

        synchronized void cancel(Request request) {
            if (queued == request) {
                queued = null;
            }
        }
    }

    /** A read request on the cable's IN endpoint: it waits in its connection until the stand-in answers. */
    @Implements(UsbRequest.class)
    public static class Request extends ShadowUsbRequest {
        @RealObject
        UsbRequest realRequest;
        private Connection connection;
        private UsbEndpoint endpoint;
        ByteBuffer buffer;

        @Implementation
        protected boolean initialize(UsbDeviceConnection deviceConnection, UsbEndpoint usbEndpoint) {
            connection = Shadow.extract(deviceConnection);
            endpoint = usbEndpoint;
            return true;
        }

        @Implementation
        protected UsbEndpoint getEndpoint() {
            return endpoint;
        }

        @Implementation
        protected boolean queue(ByteBuffer byteBuffer) {
            return queue(byteBuffer, byteBuffer.remaining());
        }

        @Implementation
        protected boolean queue(ByteBuffer byteBuffer, int length) {
            if (connection == null) {
                return false;
            }
            buffer = byteBuffer;
            connection.queue(this);
            return true;
        }

        @Implementation
        protected void close() {
            if (connection != null) {
                connection.cancel(this);
            }
            connection = null;
        }
    }
}
