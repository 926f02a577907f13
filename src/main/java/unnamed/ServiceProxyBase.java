package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A proxy that sends its calls to a remote binder.
 */
public abstract class ServiceProxyBase implements IInterface {
    public final IBinder binder;

    protected ServiceProxyBase(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
