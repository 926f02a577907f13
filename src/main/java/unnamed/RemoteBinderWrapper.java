/*
 * IInterface whose asBinder returns the binder it was built with.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteBinderWrapper implements IInterface {

    public final IBinder binder;

    public RemoteBinderWrapper(IBinder iBinder) {
        this.binder = iBinder;
    }


    @Override
    public IBinder asBinder() {
        return binder;
    }
}
