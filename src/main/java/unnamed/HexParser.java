package unnamed;

import java.util.Arrays;

/**
 * Turns the hex text of door file columns into bytes, two digits a byte, first digits first.
 */
public final class HexParser {

    private HexParser() {
    }

    /**
     * "0A1B" gives {0x0A, 0x1B}. A trailing odd digit is ignored; a non-hex digit throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * A field of exactly length bytes: the bytes of the hex text, cut to length, and fill in the
     * bytes the text does not reach. An empty text gives a field of fill bytes.
     */
    public static byte[] parseField(String hex, int length, int fill) {
        byte[] field = new byte[length];
        Arrays.fill(field, (byte) fill);
        byte[] bytes = hexToBytes(hex);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length));
        return field;
    }
}
