package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A signing certificate, known by the hash of its bytes and handing out the bytes wrapped.
 */
public interface CertificateData {
    int getCertHash() throws RemoteException;

    IObjectWrapper getCertWrapper() throws RemoteException;
}
