/*
 * Static helpers bridging the platform FingerprintManager and AndroidX FingerprintManagerCompat.
 * The methods ending in 2 take Object and cast it to the platform type, so passing any other type
 * throws ClassCastException. getFingerprintManager supplies that manager, returning null on
 * devices without the fingerprint feature, and wrapCrypto and unwrapCrypto convert crypto objects
 * between the two APIs.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public final class FingerprintCompat {

    /**
     * Callers must null-check the result before passing it to the other helpers, which would throw
     * NullPointerException on null.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)){
            return null;
        }
        return context.getSystemService(FingerprintManager.class);
    }

    public static void authenticate2(Object obj, Object obj2, CancellationSignal cancellationSignal, int i, Object obj3, Handler handler) {
        ((FingerprintManager) obj).authenticate((FingerprintManager.CryptoObject) obj2, cancellationSignal, i, (FingerprintManager.AuthenticationCallback) obj3, handler);
    }

    public static FingerprintManager.CryptoObject getCryptoObject2(Object obj) {
        return ((FingerprintManager.AuthenticationResult) obj).getCryptoObject();
    }

    public static boolean hasEnrolledFingerprints2(Object obj) {
        return ((FingerprintManager) obj).hasEnrolledFingerprints();
    }

    public static boolean isHardwareDetected2(Object obj) {
        return ((FingerprintManager) obj).isHardwareDetected();
    }

    /**
     * Checks the cipher, then the signature, then the MAC, and wraps the first non-null one; a
     * null input, or one with none of the three set, gives null.
     */
    public static FingerprintManagerCompat.CryptoObject wrapCrypto(Object obj) {
        if (obj == null) {
            return null;
        }
        FingerprintManager.CryptoObject cryptoObject = (FingerprintManager.CryptoObject) obj;
        if (cryptoObject.getCipher() != null) {
            return new FingerprintManagerCompat.CryptoObject(cryptoObject.getCipher());
        }
        if (cryptoObject.getSignature() != null) {
            return new FingerprintManagerCompat.CryptoObject(cryptoObject.getSignature());
        }
        if (cryptoObject.getMac() != null) {
            return new FingerprintManagerCompat.CryptoObject(cryptoObject.getMac());
        }
        return null;
    }

    /**
     * Mirrors wrapCrypto in the other direction, with the same order and the same null results.
     */
    public static FingerprintManager.CryptoObject unwrapCrypto(FingerprintManagerCompat.CryptoObject obj) {
        if (obj == null) {
            return null;
        }
        if (obj.getCipher() != null) {
            return new FingerprintManager.CryptoObject(obj.getCipher());
        }
        if (obj.getSignature() != null) {
            return new FingerprintManager.CryptoObject(obj.getSignature());
        }
        if (obj.getMac() != null) {
            return new FingerprintManager.CryptoObject(obj.getMac());
        }
        return null;
    }
}
