/*
 * Orders byte arrays by length first, shorter before longer, then by the first differing byte.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        byte[] a = (byte[]) first;
        byte[] b = (byte[]) second;
        if (a.length != b.length) {
            return a.length - b.length;
        }
        for (int i = 0; i < a.length; i++) {
            byte byteA = a[i];
            byte byteB = b[i];
            if (byteA != byteB) {
                // Bytes compare as signed values, e.g. -128 against 1 gives -129, so a 0x80 byte
                // sorts before 0x01.
                return byteA - byteB;
            }
        }
        return 0;
    }
}
