package unnamed;

/**
 * Bit tests on the capability bytes a lock reports.
 */
public final class FileUtils {
    /**
     * True when bit number bit (0 = least significant) of value is 1.
     */
    public static boolean isBitSet(byte value, int bit) {
        return ((value >> bit) & 1) != 0;
    }
}
