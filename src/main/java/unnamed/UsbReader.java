/*
 * Reads data from a serial port on its own thread and passes each received chunk to a listener.
 * run may start only from STOPPED. It switches to RUNNING and keeps calling readAvailableData
 * until it sees the volatile state hold any other value, which is how another thread stops it.
 */
package unnamed;

import java.nio.ByteBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class UsbReader implements Runnable {
    public final SerialPort2 usbPort;
    public final UsbEventListener listener;
    public volatile RunState state;

    public UsbReader(final SerialPort2 usbPort, final UsbEventListener listener) {
        Intrinsics.checkNotNullParameter(usbPort, "usbPort");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.usbPort = usbPort;
        this.listener = listener;
        this.state = RunState.STOPPED;
    }

    public final void readAvailableData() {
        // Each read gets a fresh 64-byte buffer, and only the first readLength bytes, as counted
        // by the port, are copied out for the listener.
        var readBuffer = ByteBuffer.allocate(64);
        Intrinsics.checkNotNullExpressionValue(readBuffer, "allocate(UsbConstants.MAX_BUFFER_LENGTH)");
        var readLength = usbPort.read(readBuffer.array());
        if (readLength > 0) {
            Logger2.log(StringConcat.concat("Read data length = ", readLength));
            var readBytes = new byte[readLength];
            readBuffer.get(readBytes, 0, readLength);
            listener.onDataReceived(readBytes);
            readBuffer.clear();
        } else {
            Logger2.log("No incoming data received");
        }
    }

    @Override
    public final void run() {
        synchronized (this) {
            // The check and the switch to RUNNING share one lock, so two threads can't both start
            // the loop. run does not reset state on exit, so starting again needs state set back
            // to STOPPED.
            if (this.state != RunState.STOPPED) {
                throw new IllegalStateException("Already running.".toString());
            }

            this.state = RunState.RUNNING;
        }

        Logger2.log("Running...");

        // Keep reading until the state leaves RUNNING; read errors are logged and the loop continues
        while (true) {
            try {
                var currentState = this.state;
                if (currentState != RunState.RUNNING) {
                    Logger2.log("Current state: " + currentState);
                    return;
                }

                this.readAvailableData();

            } catch (Exception e) {
                Logger2.log(StringConcat.concat("exception occured in read: ", e.getMessage()));
                this.listener.onRunError(e);
            }
        }

    }
}
