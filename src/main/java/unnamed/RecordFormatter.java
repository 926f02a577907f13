/*
 * Formats card records as CRLF-terminated comma-separated lines whose layout depends on the device
 * type. formatValue turns a SizeHolder's width into a user id text and adds the height. For
 * RESHALL and NIGEL_CL it writes hex card data and adds maxBits. formatRecord writes a header line
 * with the start in seconds and a 0 or 1 flag, followed by a trailer line that holds the end.
 */
package unnamed;

import java.util.Locale;

public final class RecordFormatter extends BaseFormatter2 {

    @Override
    public String formatValue(final SizeHolder sh, final DeviceType deviceType, final boolean allowNegatives) {
        String data = "";
        int uid = sh.width;
        switch (deviceType) {
            case TYPE_100: {
                // Ids above the normal range count down: uid 152 gives 16777215 - 2 = 16777213,
                // and uid 160 gives 16777207 - 2 = 16777205.
                if (uid <= 150) {
                    data = formatInt(uid);
                } else if (uid <= 157) {
                    data = String.valueOf(16777215 - (uid - 150));
                } else {
                    data = String.valueOf(16777207 - (uid - 158));
                }
                break;
            }
            case TYPE_500: {
                if (uid <= 500) {
                    data = formatInt(uid);
                } else if (uid <= 507) {
                    data = String.valueOf(16777215 - (uid - 500));
                } else {
                    // Above 507 the offset is shifted right by 8 bits: uid 40960 gives (40960 -
                    // 40448) >> 8 = 2, which prints 16777205.
                    data = String.valueOf(16777207 - ((uid - 40448) >> 8));
                }
                break;
            }
            // NIGEL_CM shares the TYPE_1000 rules.
            case TYPE_NIGEL_CM:
            case TYPE_1000: {
                if (uid <= 5000) {
                    data = formatInt(uid);
                } else if (uid <= 5007) {
                    data = String.valueOf(16777215 - (uid - 5000));
                } else {
                    data = String.valueOf(16777207 - ((uid - 40448) >> 8));
                }
                break;
            }
            case TYPE_UID: {
                if (allowNegatives) {
                    if (uid <= 5000) {
                        data = formatInt(uid);
                    } else {
                        // Handle negative numbers
                        if ((uid <= 16777214)
                            && (uid >= 16777208)) {
                            // Both this branch and the next reduce to the uid itself, e.g.
                            // 16777210 prints 16777210, but through String.valueOf rather than
                            // formatInt.
                            data = String.valueOf(16777215 - (16777214 - uid + 1));
                        } else {
                            data = String.valueOf(16777207 - (16777207 - uid));
                        }
                    }
                } else {
                    data = formatInt(uid);
                }
                break;
            }
            // Six hex digits of the uid, two of the low byte of minBits, then a comma; e.g. uid
            // 0x1234 with minBits 5 gives 00123405, followed by the comma.
            case TYPE_RESHALL:
            case TYPE_NIGEL_CL:
                // Hex-formatted card data
                data = String.format(Locale.US, "%06x%02x,", uid, sh.minBits & 0xff);
                break;
            // Other device types leave data empty, so their line starts with a comma before the
            // height.
            default:
                break;
        }
        String result;
        if (DeviceType.TYPE_RESHALL == deviceType || DeviceType.TYPE_NIGEL_CL == deviceType) {
            // The data already ends in a comma here, so the height follows directly, then the low
            // byte of maxBits.
            result = String.format(Locale.US, "%s%d,%d\r\n", data, sh.height, sh.maxBits & 0xff);
        } else {
            result = String.format(Locale.US, "%s,%d\r\n", data, sh.height);
        }
        return result;
    }

    @Override
    public String formatRecord(final RecordSource rd, final long ts) {
        final String ret;

        // Integer division truncates, so 1999 becomes 1.
        final long start = rd.getTimestamp() / 1000;
        final long end = ts / 1000;

        final DeviceType deviceType = rd.deviceType;
        // Constructing the records
        if (DeviceType.TYPE_NIGEL_CL == deviceType || DeviceType.TYPE_RESHALL == deviceType) {
            // The third header field is 1 for these types and for incomplete UID records and 0
            // otherwise. Only these types add the constant 37 after the end on the second line.
            ret = String.format(Locale.US, "%s,%d,1\r\n00000000,%d,%d\r\n", rd.header, start, end, 37);
        } else if (DeviceType.TYPE_UID == deviceType && !rd.isComplete()) {
            ret = String.format(Locale.US, "%s,%d,1\r\n16777178,%d\r\n", rd.header, start, end);
        } else {
            ret = String.format(Locale.US, "%s,%d,0\r\n16777178,%d\r\n", rd.header, start, end);
        }
        return ret;
    }

    public String formatInt(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%d", value);
    }
}
