/*
 * Drains bytes collected in a 4096-byte buffer to a serial port from a loop. run() may start only
 * from STOPPED; it sets RUNNING and calls flushBuffer on each pass until the state becomes
 * something else. flushBuffer copies and clears the buffer under its lock, then writes the copy
 * outside the lock with up to three attempts. Code that fills the buffer must therefore lock on it
 * as well.
 */
package unnamed;

import java.nio.ByteBuffer;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class UsbWriteRunnable implements Runnable {

    /**
     * Pending bytes lie between index 0 and position; flushBuffer copies them and resets the
     * buffer under its lock.
     */
    public final ByteBuffer buffer;

    public final UsbEventListener listener;
    /**
     * volatile so that a change made on another thread is seen by the loop in run, which reads it
     * without a lock.
     */
    public volatile RunState state;

    public final SerialPort2 usbPort;

    public UsbWriteRunnable(SerialPort2 usbPort, UsbEventListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.usbPort = usbPort;
        this.listener = listener;
        ByteBuffer allocate = ByteBuffer.allocate(4096);
        Intrinsics.checkNotNullExpressionValue(allocate, "allocate(UsbConstants.BUFFER_SIZE)");
        this.buffer = allocate;
        this.state = RunState.STOPPED;
    }

    public final void flushBuffer() {
        int position;
        byte[] data;
        // Copying under the lock and writing after it keeps writers blocked only for the copy, not
        // for the port write. Example: position 10 copies bytes 0 to 9 and clears the buffer back
        // to position 0.
        synchronized (this.buffer) {
            position = this.buffer.position();
            if (position > 0) {
                data = new byte[position];
                this.buffer.rewind();
                this.buffer.get(data, 0, position);
                this.buffer.clear();
            } else {
                data = null;
            }
            Unit unit = Unit.INSTANCE;
        }
        if (data != null) {
            Logger2.log("Writing data length = " + position);
            // This range walk yields attempts 0, 1 and 2 with step 1, so lastAttempt is 2 and the
            // chunk is tried at most three times.
            IntRange range = new IntRange(0, 2);
            Intrinsics.checkNotNullParameter(range, "<this>");
            int step = 1;
            RangesKt.checkStepIsPositive(true, 1);
            if (range.getStep() <= 0) {
                step = -1;
            }
            int last = range.getLast();
            int attempt = range.getFirst();
            int lastAttempt = IntProgression.Companion.fromClosedRange(attempt, last, step).getLast();
            if (step > 0 && attempt <= lastAttempt || step < 0 && lastAttempt <= attempt) {
                // retry the write until the whole chunk went out or the last attempt failed
                while (true) {
                    try {
                        // A short write counts as a failure, and the whole chunk is sent again,
                        // not only the remainder.
                        if (this.usbPort.write(data) == data.length) {
                            return;
                        }
                    } catch (Exception e) {
                        // Exceptions on attempts 0 and 1 are logged and retried; one on attempt 2
                        // propagates to run, and the copied bytes are not written again.
                        if (attempt == 2) {
                            throw e;
                        }
                        Logger2.logException(e, "exception occured during write data to usb port");
                    }
                    // After three short writes the method returns without resending, and the
                    // buffer was already cleared.
                    if (attempt == lastAttempt) {
                        return;
                    }
                    attempt += step;
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The check and the set share the object's lock, so two threads calling run cannot both
        // start; the second call throws IllegalStateException.
        synchronized (this) {
            if (!(this.state == RunState.STOPPED)) {
                throw new IllegalStateException("Already running".toString());
            }
            this.state = RunState.RUNNING;
            Unit unit = Unit.INSTANCE;
        }
        Logger2.log("Running...");
        while (true) {
            try {
                RunState runState = this.state;
                // Any state other than RUNNING ends the loop and is left as it is, so run can
                // start again only after the state is set back to STOPPED.
                if (runState != RunState.RUNNING) {
                    Logger2.log("Stopping State: %s", runState);
                    return;
                }
                flushBuffer();
            } catch (Exception e) {
                Logger2.log("exception occured in write operation: %s", e.getMessage());
                this.listener.getClass();
            }
        }
    }
}
