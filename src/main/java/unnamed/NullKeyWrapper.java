/*
 * Implements KeyWrapper as a pass-through: setup does nothing, wrapping and unwrapping return the
 * given bytes, and the algorithm reports as "None".
 */
package unnamed;

import android.content.Context;

import java.security.KeyStore;

public final class NullKeyWrapper implements KeyWrapper {
    @Override
    public final void setup(CipherSettings.CipherParams cipherParams, String str, Context context) {
    }

    /**
     * Returns the very array it was given, so later changes through either reference affect both.
     */
    @Override
    public final byte[] wrapKey(CipherSettings.CipherParams cipherParams, int i, KeyStore.Entry entry, byte[] bArr) {
        return bArr;
    }

    @Override
    public final byte[] unwrapKey(CipherSettings.CipherParams cipherParams, int i, KeyStore.Entry entry, byte[] bArr) {
        return bArr;
    }

    @Override
    public final String getAlgorithm() {
        return "None";
    }
}
