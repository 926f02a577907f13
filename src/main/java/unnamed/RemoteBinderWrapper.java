package unnamed;

import android.os.IBinder;

public final class RemoteBinderWrapper implements BinderInterface {

    public final IBinder binder;

    public RemoteBinderWrapper(IBinder iBinder) {
        this.binder = iBinder;
    }


    @Override
    public IBinder asBinder() {
        // Returns the wrapped binder as given, including null.
        return binder;
    }
}
