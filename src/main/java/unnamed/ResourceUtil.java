package unnamed;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Base64;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.services.DevicePropertiesManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Texts from the app's resources, and the encryption of stored values.
 *
 * <p>An encrypted value is Base64 (no wrap) of a 12-byte IV followed by the AES-GCM ciphertext
 * with its 128-bit tag. Passwords are encrypted under the AndroidKeyStore key named by their
 * alias with an all-zero IV, so the same password always gives the same text and two encrypted
 * passwords can be compared as they are. Model-feature rows are decrypted with the AES key their
 * reader passes, using the IV stored in the row.
 */
public final class ResourceUtil {
    private static final int IV_LENGTH = 12;

    public static String getString(int resId) {
        return AppHolder.getInstance().getApplication().getString(resId);
    }

    /**
     * A name read from a fixed-size device field, cut at its first control character (the NUL or
     * 0xFF padding) and trimmed; null stays null.
     */
    public static String sanitize(String text) {
        return text == null ? null : text.split("[\\p{Cntrl}\\uFFFD]", 2)[0].trim();
    }

    /**
     * Id of the string resource with the given name, or 0 when there is none.
     */
    public static int getStringResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * A feature value naming a string resource gives that string in the current locale; any
     * other value, a number included (getIdentifier takes a number for an id), is returned as it is.
     */
    public static String resolveLocalized(Context context, String value) {
        int resId = value == null || value.matches("[-+]?\\d+") ? 0 : getStringResId(context, value);
        return resId != 0 ? context.getString(resId) : value;
    }

    /**
     * A duration held in milliseconds, shown in whole seconds for SECONDS ("30 seconds") and as
     * elapsed time ("4:05") for other units.
     */
    public static String formatDuration(long millis, Context context, TimeUnit unit) {
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
        return unit == TimeUnit.SECONDS
                ? context.getResources().getQuantityString(R.plurals.duration_seconds, seconds, seconds)
                : DateUtils.formatElapsedTime(seconds);
    }

    /**
     * One "name = value" line per property, sorted by name.
     */
    public static String propertiesToString(DevicePropertiesManager manager) {
        Map<String, Object> sorted = new TreeMap<>();
        for (Iterator<? extends Map.Entry<String, ?>> it = manager.getPropertiesIterator(); it.hasNext(); ) {
            Map.Entry<String, ?> entry = it.next();
            sorted.put(entry.getKey(), entry.getValue());
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
        }
        return builder.toString();
    }

    /**
     * Encrypts a password under the keystore key of the alias; null when the key or the cipher
     * fails.
     */
    public static String encrypt(Context context, String plain, String alias) {
        Key key = keystoreKey(context, alias);
        if (key == null || plain == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Logger2.error(e, "encrypt with %s", alias);
            return null;
        }
    }

    /**
     * The password encrypted under the alias, or null when it can't be decrypted.
     */
    public static String decrypt(Context context, String encrypted, String alias) {
        Key key = encrypted == null ? null : keystoreKey(context, alias);
        return key == null ? null : decrypt(encrypted, key);
    }

    /**
     * As decrypt, but an empty text in place of null.
     */
    public static String readSecureString(Context context, String encrypted, String alias) {
        String plain = decrypt(context, encrypted, alias);
        return plain != null ? plain : "";
    }

    /**
     * Decrypts a model-feature row with the AES key of the model database; null when it fails.
     */
    public static String decrypt(String encrypted, byte[] aesKey) {
        return encrypted == null ? null : decrypt(encrypted, new SecretKeySpec(aesKey, "AES"));
    }

    private static String decrypt(String encrypted, Key key) {
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger2.error(e, "decrypt failed");
            return null;
        }
    }

    private static Key keystoreKey(Context context, String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyHolder holder = KeyStoreHelper.getOrCreateKey(context, keyStore, alias);
            return holder != null ? (Key) holder.key : null;
        } catch (GeneralSecurityException | IOException e) {
            Logger2.error(e, "keystore key %s", alias);
            return null;
        }
    }
}
