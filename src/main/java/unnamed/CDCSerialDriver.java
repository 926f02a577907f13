/*
 * Lazily creates one process-wide driver and starts USB device enumeration on an IO coroutine.
 * Incoming bytes from its USB listener go to the queue of the current cable connection, and then
 * any thread waiting on the driver lock is woken. The constructor binds its Handler to the calling
 * thread's Looper, so the first getInstance call must come from a thread that has one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

public final class CDCSerialDriver {

    /**
     * Only the first call's context and listener are used; later calls return the existing
     * instance and ignore their arguments.
     */
    public static CDCSerialDriver getInstance(Context context, Callback connectionListener) {
        if (instance == null) {
            instance = new CDCSerialDriver(context, connectionListener);
        }
        return instance;
    }

    public static CDCSerialDriver instance;
    public final ConnectCallbackHolder callback;
    public final Object lock;
    public final Handler handler;
    public final Callback connectionParams;
    public SerialPort2 usbWrapper;
    public UsbDeviceHandler deviceEnumeration;
    public UsbReader serialConnection;
    public UsbWriteRunnable serialPort;
    public CableConnection connectionState;
    public ExecutorService executor;
    public Listener listener;
    public boolean initialized;

    public CDCSerialDriver(Context context, Callback connectionParams) {
        Logger2.log("Creating CDCSerialDriver instance");
        lock = new Object();
        initialized = false;
        callback = new ConnectCallbackHolder() {};
        this.connectionParams = connectionParams;
        handler = new Handler(Looper.myLooper());

        // Nothing assigns usbWrapper before this point, so this branch runs on every construction.
        if (usbWrapper == null) {
            Logger2.log("Creating UsbDeviceEnumeration instance to get the CDCSerial driver");
            deviceEnumeration = new UsbDeviceHandler(context, callback);
            // Enumeration runs on the IO dispatcher, so the constructor returns without waiting
            // for the USB scan.
            BuildersKt.launch(ViewUtils.createScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new EnumerateCoroutine(deviceEnumeration, null));
        }
    }

    public interface Listener {
    }

    /**
     * The driver's own USB listener: received bytes go to the open cable connection's queue,
     * and whoever waits on the driver lock for a reply is woken.
     */
    public class ConnectCallbackHolder implements UsbEventListener {
        public final CDCSerialDriver driver = CDCSerialDriver.this;

        @Override
        public void onDataReceived(byte[] data) {
            CableConnection connection = driver.connectionState;
            if (connection != null) {
                // Locking the buffer while appending keeps a reader of the same queue from seeing
                // a chunk only partly added.
                synchronized (connection.outputBuffer) {
                    for (byte b : data) {
                        connection.outputBuffer.add(b);
                    }
                }
            }
            // The wake-up happens even when no connection is open, so waiters can re-check their
            // condition.
            synchronized (driver.lock) {
                driver.lock.notifyAll();
            }
        }

        @Override
        public void onRunError(Exception e) {
            Logger2.exception(e, "USB serial error", new Object[0]);
        }
    }
}
