/*
 * Identifies a certificate by a fixed-length byte array whose Arrays.hashCode is stored once and
 * used as both hashCode and getCertHash. equals accepts any CertificateData: it compares the
 * stored hash first and compares the full bytes from getCertBytes only when the hashes match.
 * Subclasses supply those bytes, and getCertWrapper wraps them for passing across a binder.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class SignedCertificate implements CertificateData {
	public final int hash;

    public SignedCertificate(byte[] hash) {
    	// The constructor accepts only an array of exactly 25 bytes; the bytes are not kept, only
    	// their hash.
    	boolean hashIsCorrectLength = hash.length == 25;
        if (!hashIsCorrectLength) {
            throw new IllegalArgumentException();
        }
        this.hash = Arrays.hashCode(hash);
    }

    public static byte[] toLatin1Bytes(String text) {
        try {
            return text.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // ISO-8859-1 is one of the charsets every Java platform must support, so this branch
            // is not expected to run.
            throw new AssertionError((Object)unsupportedEncodingException);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof CertificateData)) {
            return false;
        }
        try {
        	CertificateData pibIdentifierWrapper;
            pibIdentifierWrapper = (CertificateData) object;
            // The cheap hash comparison runs before the other side's bytes are unwrapped and
            // compared.
            if (pibIdentifierWrapper.getCertHash() != this.hash) return false;
            IObjectWrapper wrapper = pibIdentifierWrapper.getCertWrapper();
            if (wrapper == null) return false;
            byte[] certBytes = (byte[]) ObjectWrapper.unwrap(wrapper);
            boolean same = Arrays.equals(this.getCertBytes(), certBytes);
            return same;
        }
        catch (RemoteException remoteException) {
            // A failed remote call is logged and treated as not equal rather than passed on to the
            // caller.
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", (Throwable)remoteException);
            return false;
        }
    }

    @Override
    public IObjectWrapper getCertWrapper() {
        return ObjectWrapper.wrap(this.getCertBytes());
    }

    public abstract byte[] getCertBytes();

    @Override
    public int getCertHash() {
        return this.hash;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }
}
