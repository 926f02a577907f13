/*
 * Device kinds addressed by position. fromInt returns the constant at that ordinal, or logs and
 * returns null when the index is out of range.
 */
package unnamed;

public enum DeviceType {
    TYPE_100,
    TYPE_500,
    TYPE_1000,
    TYPE_RSI,
    TYPE_EBOLTKEY,
    TYPE_UID,
    TYPE_RESHALL,
    TYPE_NIGEL_CM,
    TYPE_NIGEL_CL;

    public static DeviceType fromInt(int loc) {
        DeviceType deviceType = null;
        try {
            deviceType = DeviceType.values()[loc];
        } catch (Exception ex) {
            Logger2.error("Can't convert %d", loc);
        }

        return deviceType;

    }
}
