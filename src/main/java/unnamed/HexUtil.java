package unnamed;

import java.util.Locale;

/**
 * Bytes as lowercase hex text, two digits a byte.
 */
public final class HexUtil {
    public static String toHexString(byte[] bytes) {
        return MediaUtils.toHexString(bytes);
    }

    public static String byteToString(byte b) {
        return String.format(Locale.US, "%02x", b & 0xFF);
    }
}
