package unnamed;

/**
 * The two CRC-16 checks of the lock protocols. Nigel frames carry CRC-16/XMODEM (polynomial
 * 0x1021, start 0, high bit first); serial locks and template files use CRC-16/ARC (polynomial
 * 0x8005 reflected, start 0), so a block followed by its CRC, low byte first, runs back to 0.
 */
public final class ByteChecksum {
    /**
     * CRC-16/XMODEM of data from index from to the end.
     */
    public static int crc16(int from, byte[] data) {
        int crc = 0;
        for (int i = from; i < data.length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * The CRC-16/ARC running value after one more byte.
     */
    public static int update(byte b, int crc) {
        crc ^= b & 0xFF;
        for (int bit = 0; bit < 8; bit++) {
            crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc & 0xFFFF;
    }
}
