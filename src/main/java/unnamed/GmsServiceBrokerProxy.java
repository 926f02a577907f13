/*
 * Client-side binder proxy for the GMS service broker. getService packs the callbacks binder and
 * the request into a Parcel and sends it as transaction 46 to the remote binder. It then reads
 * back any exception the remote side reported.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;

public final class GmsServiceBrokerProxy implements IGmsServiceBroker {

    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override 
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override 
    public final void getService(IGmsCallbacks gmsCallbacks, GetServiceRequest getServiceRequest) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            data.writeStrongBinder(gmsCallbacks.asBinder());
            // The 1 marks that a non-null parcelable follows, as the AIDL format for nullable
            // parcelable arguments expects.
            data.writeInt(1);
            getServiceRequest.writeToParcel(data, 0);
            this.remote.transact(46, data, reply, 0);
            // readException rethrows an exception written into the reply by the remote side.
            reply.readException();
        } catch (RemoteException e) {
            // The interface method declares no checked exceptions, so the remote failure is rethrown unchecked.
            throw sneakyThrow(e);
        } finally {
            // Both parcels go back to the pool on every path, including the rethrow.
            reply.recycle();
            data.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
