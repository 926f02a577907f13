/*
 * Client-side Binder stub that fetches an Account from a remote service. It writes the interface
 * token, sends transaction code 2 and reads a Parcelable Account from the reply.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountServiceProxy extends ServiceProxyBase implements AccountAccessor {
    public AccountServiceProxy(IBinder iBinder) {
        super(iBinder);
    }

    @Override
    public final Account getAccount() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        Parcel result = Parcel.obtain();
        try {
            binder.transact(2, parcel, result, 0);
            result.readException();
        } catch (RuntimeException | RemoteException input) {
            result.recycle();
            throw input;
        } finally {
            parcel.recycle();
        }
        Account localAccount = (Account) ParcelUtils.readParcelable(result, Account.CREATOR);
        result.recycle();
        return localAccount;
    }
}
