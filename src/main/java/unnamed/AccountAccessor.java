package unnamed;

import android.accounts.Account;
import android.os.RemoteException;

/**
 * Gives the account of a remote service.
 */
public interface AccountAccessor {
    String descriptor = "com.google.android.gms.common.internal.IAccountAccessor";

    Account getAccount() throws RemoteException;
}
