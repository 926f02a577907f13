/*
 * Binder base that registers itself under a descriptor and passes each transaction to
 * handleTransaction, which subclasses override; by default that reports every code as unhandled.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface
{
    public RemoteInterfaceStub(String descriptor)
    {
        attachInterface(this, descriptor);
    }
    @Override
    public final IBinder     asBinder()   {return this;}
    public boolean  handleTransaction(int code, Parcel in, Parcel out)    {return false;}

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException
    {
        // Codes above 0x00FFFFFF go first to Binder's own handling; lower, user-defined codes must
        // carry this interface's descriptor, which enforceInterface checks.
        if (code > 0x00FFFFFF)
        {
            // This could be an API of a superclass!
            if (super.onTransact(code, in, out, flags) == true)
            {
                return true;
            }
        }
        else
        {
            in.enforceInterface(getInterfaceDescriptor());
        }

        return handleTransaction(code, in, out);
    }
}
