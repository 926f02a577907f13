/*
 * Returns a wrapper around the AES key stored under an alias in the Android keystore, generating
 * that key first if the alias is missing. Each caught failure is logged and shown through the
 * keystore error display, and the method then returns null rather than throwing.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;

import javax.crypto.KeyGenerator;

public final class KeyStoreHelper {
    public static KeyHolder getOrCreateKey(Context context, KeyStore keyStore, String keyAlias) {
        // Generate the key if it doesn't exist already.
        try {
            if (!keyStore.containsAlias(keyAlias)) {
                // A new key is AES for GCM with no padding. Randomized encryption is not enforced,
                // so callers may supply their own IV when encrypting.
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setRandomizedEncryptionRequired(false)
                        .build());

                return new KeyHolder(keyGenerator.generateKey());
            }
        } catch (KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException |
                InvalidAlgorithmParameterException |
                IllegalArgumentException e) {
            // A failed generation does not return here; control falls through to the lookup below,
            // which reports its own outcome.
            Logger2.error(e.getMessage());
            PimUtils.showKeystoreError(context);
        }

        // Return the key.
        try {
            // The null protection parameter reads the entry without a password. A missing alias
            // yields null, which is reported and returned as null.
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
            if (entry == null) {
                PimUtils.showKeystoreError(context);
                return null;
            }
            return new KeyHolder(entry.getSecretKey());
        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException exc) {
            Logger2.error(exc.getMessage());
            PimUtils.showKeystoreError(context);
        }

        return null;
    }
}
