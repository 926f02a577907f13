package unnamed;

import android.os.Handler;

import com.google.android.gms.common.internal.IGmsServiceBroker;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A client of a bound service: its state and the broker it reaches the service through, each
 * under its lock, and the handler its events go to.
 */
public class ServiceClient extends ApiConnection {
    public final Object stateLock = new Object();
    public int state;
    public boolean nullBinderReceived;
    public Handler handler;
    public final AtomicInteger sequence = new AtomicInteger();
    public final Object brokerLock = new Object();
    public IGmsServiceBroker broker;

    public interface ConnectionCallbacks {
    }
}
