package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the audit records of a lock to an audit file: the record line (formatRecord), then one
 * line per audit (formatValue). Reshall and CL locks keep 9-byte audits (3-byte user, flags,
 * 4-byte time, extra byte), the others 6-byte audits (2-byte user, 4-byte time), least significant
 * byte first. Erased audits (all bytes 0xFF) are skipped.
 */
public abstract class BaseFormatter2 {

    public enum FormatType {
        TYPE_LOCKNETICS,
        TYPE_CSV
    }

    /** Whether UID users above 5000 may stand for negative user numbers. */
    public boolean allowNegatives;

    /**
     * The Locknetics file keeps user numbers as they are; the CSV file may show negative ones.
     */
    public static BaseFormatter2 getFormatter(FormatType type) {
        BaseFormatter2 formatter = new RecordFormatter();
        formatter.allowNegatives = type == FormatType.TYPE_CSV;
        return formatter;
    }

    public abstract String formatValue(SizeHolder sh, DeviceType deviceType, boolean allowNegatives);

    public abstract String formatRecord(RecordSource rd, long ts);

    /**
     * Writes the file at path, replacing it; false when it can't be written.
     */
    public boolean save(RecordSource rd, long ts, String path) {
        boolean wide = rd.deviceType == DeviceType.TYPE_RESHALL || rd.deviceType == DeviceType.TYPE_NIGEL_CL;
        int size = wide ? 9 : 6;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.US_ASCII)) {
            writer.write(formatRecord(rd, ts));
            for (int offset = 0; rd.data != null && offset + size <= rd.data.length; offset += size) {
                if (isErased(rd.data, offset, size)) {
                    continue;
                }
                SizeHolder audit = new SizeHolder();
                if (wide) {
                    audit.width = readLittleEndian(rd.data, offset, 3);
                    audit.minBits = rd.data[offset + 3];
                    audit.height = readLittleEndian(rd.data, offset + 4, 4);
                    audit.maxBits = rd.data[offset + 8];
                } else {
                    audit.width = readLittleEndian(rd.data, offset, 2);
                    audit.height = readLittleEndian(rd.data, offset + 2, 4);
                }
                writer.write(formatValue(audit, rd.deviceType, allowNegatives));
            }
            return true;
        } catch (IOException e) {
            Logger2.error(e, "Can't write audit file %s", path);
            return false;
        }
    }

    public static int readLittleEndian(byte[] data, int offset, int length) {
        int value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = value << 8 | (data[offset + i] & 0xFF);
        }
        return value;
    }

    public static boolean isErased(byte[] data, int offset, int length) {
        for (int i = 0; i < length; i++) {
            if (data[offset + i] != (byte) 0xFF) {
                return false;
            }
        }
        return true;
    }
}
