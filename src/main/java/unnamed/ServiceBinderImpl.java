package unnamed;

import android.os.Handler;

import java.util.HashMap;

/**
 * A service binder with the status of each service config's connections, the handler that
 * unbinds and the delay before it does.
 */
public abstract class ServiceBinderImpl extends ServiceBinder {
    public final HashMap connectionStatus = new HashMap();
    public Handler handler;
    public long unbindDelayMillis;
}
