/*
 * Serial-port adapter over a USB transport. Writes copy bytes into the transport's byte buffer
 * under that buffer's monitor. Reads, available, isReady and reset work on outputBuffer, a queue
 * of received bytes guarded by its own monitor. setTimeout waits on the shared lock until enough
 * bytes are queued, the deadline passes or disconnected turns true.
 */
package unnamed;

import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.cable.CableCommandRequest;
import com.telmetia.tigershark.model.service.cable.CableConstants;

import java.nio.Buffer;
import java.util.LinkedList;
import kotlin.jvm.internal.Intrinsics;

public final class CableConnection implements SerialPort {

    public final UsbWriteRunnable transport;
    public final Object lock;
    public final boolean connected;
    public final LinkedList outputBuffer;
    /**
     * Polled by setTimeout on every wait round; true makes a pending setTimeout fail with a
     * broken-connection error instead of waiting out its deadline.
     */
    public Boolean disconnected;

    public CableConnection(UsbWriteRunnable transport, Object lock) {
        this.outputBuffer = new LinkedList();
        this.connected = true;
        this.disconnected = Boolean.FALSE;
        this.transport = transport;
        BaudRate baudRate = BaudRate.BAUD_RATE_110;
        this.lock = lock;
    }

    @Override
    public boolean open() throws TSException {
        boolean z = this.connected;
        if (!z) {
            throw TSException.connectFailedError();
        }
        reset();
        return z;
    }

    @Override
    public byte[] read(int i) {
        // Returns exactly i bytes from the head of the queue; copying and removing share one lock,
        // so reset, available and isReady never see a half-done read.
        byte[] bArr = new byte[i];
        synchronized (this.outputBuffer) {
            try {
                for (int i2 = 0; i2 < i; i2++) {
                    if (!this.outputBuffer.isEmpty()) {
                        bArr[i2] = ((Byte) this.outputBuffer.get(i2)).byteValue();
                    }
                }
                for (int i3 = 0; i3 < i; i3++) {
                    if (!this.outputBuffer.isEmpty()) {
                        this.outputBuffer.remove(0);
                    }
                }
            } catch (Exception e) {
                Logger2.exception(e, "exception occurred while getting or removing the data from outputBuffer", new Object[0]);
            }
        }
        return bArr;
    }

    @Override
    public final byte[] readBuffer() {
        return read(available());
    }

    @Override
    public boolean writeAt(int bytes, byte[] data) {
        // Sends only the first bytes entries of data; data shorter than bytes makes arraycopy
        // throw.
        byte[] bArr = new byte[bytes];
        System.arraycopy(data, 0, bArr, 0, bytes);
        return write(bArr);
    }

    @Override
    public boolean writeByte(byte data) {
        return write(new byte[]{data});
    }

    @Override
    public boolean write(byte[] data) {
        boolean ok = false;
        if (this.transport != null) {
            Intrinsics.checkNotNullParameter(data, "data");
            synchronized (this.transport.buffer) {
                Logger2.info("Write Async()", new Object[0]);
                // clear sets position to 0 so the check below sees only this call's bytes; a put
                // that overflows transfers nothing and leaves position at 0.
                try {
                    ((Buffer) this.transport.buffer).clear();
                    this.transport.buffer.put(data);
                } catch (Exception exception) {
                    Logger2.exception(exception, "Write buffer exception", new Object[0]);
                }
                // A 4-byte array gives position 4 and true; an empty or overflowing array gives
                // position 0 and false.
                if (this.transport.buffer.position() > 0) {
                    ok = true;
                }
            }
            return ok;
        }
        return false;
    }

    @Override
    public void close() {
    }

    @Override
    public int available() {
        synchronized (this.outputBuffer) {
            return this.outputBuffer.size();
        }
    }

    @Override
    public boolean isReady() {
        synchronized (this.outputBuffer) {
            return !this.outputBuffer.isEmpty();
        }
    }

    @Override
    public boolean isClosed() {
        // connected is set to true in the constructor, so this returns false and open never
        // throws.
        return !this.connected;
    }

    @Override
    public void flush() {
        reset();
        // busy-wait 300 ms before clearing the buffer again
        long currentTimeMillis = System.currentTimeMillis() + 300;
        do {
        } while (System.currentTimeMillis() < currentTimeMillis);
        // The second reset drops bytes that arrived during the 300 ms pause.
        reset();
    }

    @Override
    public void setBaudRate(BaudRate baudRate) {
        Logger2.info("Trying to set BaudRate to %s", baudRate.name());
        // Only 9600 and 19200 send a command, as the first 8 bytes of its data representation; any
        // other rate, such as BAUD_RATE_110, is only logged.
        if (baudRate == BaudRate.BAUD_RATE_9600) {
            writeAt(8, new CableCommandRequest(CableConstants.CABLECOMMANDS.CMD_CHANGE_BAUD_TO_9600, 4).getDataRepresentation());
        } else if (baudRate == BaudRate.BAUD_RATE_19200) {
            writeAt(8, new CableCommandRequest(CableConstants.CABLECOMMANDS.CMD_CHANGE_BAUD_TO_19200, 4).getDataRepresentation());
        }
    }

    @Override
    public boolean setTimeout(int numBytesAvailable, long timeMs) throws TSException {
        try {
            // The deadline is fixed once and each round waits only for what is left. Example:
            // timeMs 500, numBytesAvailable 4, 2 bytes queued: it loops until 4 arrive or 500 ms
            // pass, then returns false if still short.
            long currentTimeMillis = System.currentTimeMillis() + timeMs;
            while (available() < numBytesAvailable && System.currentTimeMillis() < currentTimeMillis) {
                if (this.disconnected) {
                    Logger2.error("Cable disconnected exception", new Object[0]);
                    throw TSException.brokenConnectionError();
                }
                long currentTimeMillis2 = currentTimeMillis - System.currentTimeMillis();
                try {
                    synchronized (this.lock) {
                        // wait releases the lock's monitor and returns on a notify on that lock or
                        // when the remaining time ends; the loop then rechecks the count.
                        this.lock.wait(Math.max(currentTimeMillis2, 0));
                    }
                } catch (InterruptedException e) {
                    Logger2.error("Wait failed with error: %s", e.getMessage());
                    // Restores the interrupt flag that catching InterruptedException cleared.
                    Thread.currentThread().interrupt();
                    throw TSException.timeoutError();
                }
            }
            return available() >= numBytesAvailable;
        } catch (Throwable thrown) {
            // Rethrows the same throwable unchanged, so TSException reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        synchronized (this.outputBuffer) {
            this.outputBuffer.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime and checks nothing; the RuntimeException return type
        // only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
