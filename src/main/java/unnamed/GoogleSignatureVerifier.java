/*
 * Decides whether an installed package is signed with a known certificate. isGoogleSigned picks
 * which certificates to accept from the package name and its application flags. matchSignature
 * then compares the package's single signature with each candidate and returns the first one that
 * equals it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.Nullable;

@CheckReturnValue
public final class GoogleSignatureVerifier {

    @Nullable
    public static GoogleSignatureVerifier instance;

    /**
     * The application context is read but not kept, so instances hold no state.
     */
    public GoogleSignatureVerifier(Context context) {
        context.getApplicationContext();
    }

    @Nullable
    public static final SignedCertificate matchSignature(PackageInfo packageinfo, SignedCertificate... asignedcertificate) {
        Signature[] signatures = packageinfo.signatures;
        if (signatures == null) {
            return null;
        }
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        SignedCertificate signedcertificate = new CertificateBytes(packageinfo.signatures[0].toByteArray());
        for (int i = 0; i < asignedcertificate.length; i++) {
            if (asignedcertificate[i].equals(signedcertificate)) {
                return asignedcertificate[i];
            }
        }

        return null;
    }

    public static final boolean isGoogleSigned(PackageInfo packageinfo) {
        // Packages other than the store and GMS are checked against all certificates
        boolean flag = true;
        if (packageinfo == null) {
            return false;
        }
        // For these two package names, the full certificate list is used only if the application
        // info has either bit of mask 0x81 set. Otherwise only the first entry of
        // GOOGLE_CERTIFICATES is accepted.
        if ("com.android.vending".equals(packageinfo.packageName) || "com.google.android.gms".equals(packageinfo.packageName)) {
            ApplicationInfo applicationInfo = packageinfo.applicationInfo;
            if (applicationInfo == null || (applicationInfo.flags & 0x81) == 0) {
                flag = false;
            } else {
                flag = true;
            }
        }
        if (packageinfo.signatures == null) {
            return false;
        }
        if (flag) {
            return matchSignature(packageinfo, DefaultHandlers.GOOGLE_CERTIFICATES) != null;
        } else {
            return matchSignature(packageinfo, DefaultHandlers.GOOGLE_CERTIFICATES[0]) != null;
        }
    }
}
