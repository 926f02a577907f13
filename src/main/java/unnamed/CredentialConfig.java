/*
 * Holds one credential's settings and turns them into byte values. The accessType, timeMode and
 * relay fields pick a row from the accessEntries table through findEntry. getCredentialCode then
 * takes that row's 150 or 500 code, depending on whether a code is set and whether
 * getCredentialType finds an iButton or card identifier. getCodeBytes packs the code digits on its
 * own. The nested enums map constants to integer values, and their lookups fall back differently
 * on unknown input.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class CredentialConfig {

    public byte[] rawData;
    /**
     * Digit string for the code; null means no code, which changes the result of both getCodeBytes
     * and getCredentialCode.
     */
    public String code;

    public long startTime;
    public long endTime;
    /**
     * iButton identifier; getCredentialType treats null, or every byte equal to 0xFF, as absent.
     */
    public byte[] ibuttonId;
    public int flags;
    public AccessType accessType;
    /**
     * Card identifier; getCredentialType tests only its first byte, where 0xFF means absent.
     */
    public byte[] cardId;
    public int accessDuration;
    public RelayMode relay;
    public byte[] keyBytes;
    public TimeMode timeMode;

    // @formatter:off
    public final AccessEntry[] accessEntries = {
        new AccessEntry(AccessType.ACCESS_RESTRICTION,       TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_MAIN,             ByteCode.BYTE_500_NORMAL),
        new AccessEntry(AccessType.DOUBLE,                   TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_DOUBLE_KEY,       ByteCode.BYTE_500_DOUBLE_KEY),
        new AccessEntry(AccessType.ONE_USE,                  TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_ONE_USE,          ByteCode.BYTE_500_ONE_USE),
        new AccessEntry(AccessType.TOGGLE,                   TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_TOGGLE,           ByteCode.BYTE_500_TOGGLE),
        new AccessEntry(AccessType.LOCKOUT,                  TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_LOCKOUT,          ByteCode.BYTE_500_LOCKOUT),
        new AccessEntry(AccessType.DOGGED,                   TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_DOGGED,           ByteCode.BYTE_500_DOGGED),
        new AccessEntry(AccessType.SUPER,                    TimeMode.NORMAL,            RelayMode.MAIN_RELAY, ByteCode.BYTE_150_SUPER_USER,       ByteCode.BYTE_500_SUPER_USER),
        new AccessEntry(AccessType.ACCESS_RESTRICTION,       TimeMode.DELETED_WITH_ALARM,RelayMode.MAIN_RELAY, ByteCode.BYTE_150_DELETED_WITH_ALARM,ByteCode.BYTE_150_DELETED_WITH_ALARM),
        new AccessEntry(AccessType.ACCESS_RESTRICTION,       TimeMode.DAY,               RelayMode.MAIN_RELAY, ByteCode.BYTE_150_DATETIME_ACCESS,  ByteCode.BYTE_500_NORMAL),
        new AccessEntry(AccessType.ACCESS_RESTRICTION,       TimeMode.EVENING,           RelayMode.MAIN_RELAY, ByteCode.BYTE_150_EVENING_ACCESS,   ByteCode.BYTE_500_NORMAL),
        new AccessEntry(AccessType.ACCESS_RESTRICTION,       TimeMode.NORMAL,            RelayMode.AUX_RELAY,  ByteCode.BYTE_150_AUX,              ByteCode.BYTE_500_AUX),
        new AccessEntry(AccessType.ACCESS_RESTRICTION,       TimeMode.NORMAL,            RelayMode.BOTH_RELAYS,ByteCode.BYTE_150_BOTH,             ByteCode.BYTE_500_BOTH),
        new AccessEntry(AccessType.TOGGLE,                   TimeMode.NORMAL,            RelayMode.AUX_RELAY,  ByteCode.BYTE_150_TOGGLE_AUX,       ByteCode.BYTE_500_TOGGLE_AUX),
        new AccessEntry(AccessType.TOGGLE,                   TimeMode.NORMAL,            RelayMode.BOTH_RELAYS,ByteCode.BYTE_150_TOGGLE_BOTH,      ByteCode.BYTE_500_TOGGLE_BOTH)
    };
    // @formatter:on

    public final class AccessEntry {
        public final AccessType accessType;
        public final TimeMode timeMode;
        public final RelayMode relay;
        public final ByteCode code150;
        public final ByteCode code500;

        public AccessEntry(AccessType access, TimeMode timeMode, RelayMode relay, ByteCode code150, ByteCode code500) {
            this.accessType = access;
            this.timeMode = timeMode;
            this.relay = relay;
            this.code150 = code150;
            this.code500 = code500;
        }
    }

    /**
     * Returns the first row whose access type, time mode and relay all equal this object's fields.
     * Combinations with no row, such as LOCKDOWN, TIMEZONE_DEFAULT or any null field, get a new
     * keyless entry with the BYTE_150_MAIN and BYTE_500_NORMAL codes.
     */
    public final AccessEntry findEntry() {
        for (int i = 0; i < accessEntries.length; ++i) {
            AccessEntry entry = accessEntries[i];
            if (entry.accessType == this.accessType &&
                    entry.timeMode == this.timeMode &&
                    entry.relay == this.relay)
            {
                return entry;
            }
        }
        // Fallback to this default entry
        return new AccessEntry(null, null, null, ByteCode.BYTE_150_MAIN, ByteCode.BYTE_500_NORMAL);
    }

    /**
     * With no code, the row's 150 value is used; with a code, the 500 value is used only when an
     * iButton or card is present. Example: TOGGLE, NORMAL, AUX_RELAY with a code and a card gives
     * 0xF6, which is -10 as a byte.
     */
    public final byte getCredentialCode() {
        byte result;

        AccessEntry entry = findEntry();
        if (code == null)
            result = (byte) entry.code150.getValue();
        else
            result = (getCredentialType() == CredentialType.NO_CREDENTIAL) ?
                    (byte) entry.code150.getValue() :
                    (byte) entry.code500.getValue();

        return result;
    }

    public final byte[] getCodeBytes() {
        byte[] buffer = null;

        if (code == null) {
            // No code: five 0xEE bytes mark the code as absent
            buffer = new byte[5];
            Arrays.fill(buffer, (byte) 0xEE);
        } else {
            // Digits are packed four bits each from the most significant end, so the first
            // character lands in the top nibble. Example: code "12" puts 1 at bit 60 and 2 at bit
            // 56, giving 0x1200000000000000.
            int bit = Long.SIZE;
            long codeBytes = 0L;
            for (int i = 0; i < code.length(); i++) {
                bit -= 4;
                long nibble = (long) Character.getNumericValue(code.charAt(i));

                // A zero digit is stored as 0xA, so code "0" yields a first byte of 0xA0 rather
                // than a zero nibble.
                if (nibble == 0) {
                    nibble = 0xA;
                }

                // Set the nibble at the current bit position.
                codeBytes |= nibble << bit;

            }
            // Big-endian order keeps the first digit in buffer[0], so "12" becomes 12 00 00 00 00
            // 00 00 00; this form is always 8 bytes, while the no-code form is 5.
            buffer = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(codeBytes).array();
        }
        return buffer;
    }

    public final CredentialType getCredentialType() {
        CredentialType type = CredentialType.NO_CREDENTIAL;
        // Starts true so that a null or zero-length iButton array counts as empty; the loop stops
        // at the first byte that is not 0xFF.
        boolean isIBEmpty = true;

        if (ibuttonId != null) {
            for (byte b : ibuttonId) {
                isIBEmpty &= (b == (byte) 0xFF); // Check to make sure the value isn't set to {FF-FF-FF-FF-FF-FF-FF-FF}
                if (!isIBEmpty) {
                    break;
                }
            }
        }

        boolean isCardEmpty = true;
        if (cardId != null)
            isCardEmpty = (cardId[0] == (byte) 0xFF);

        // The iButton check comes first, so an iButton wins when both identifiers are set.
        if ((ibuttonId != null) && !isIBEmpty) {
            type = CredentialType.IBUTTON_CREDENTIAL;
        } else if ((cardId != null) && !isCardEmpty) {
            type = CredentialType.CARD_CREDENTIAL;
        }

        return type;
    }

    public static enum RelayMode {
        MAIN_RELAY(1000),
        AUX_RELAY(100),
        BOTH_RELAYS(1100);

        private int value;

        RelayMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Matches on the stored value, not the ordinal; an unknown value such as 10 returns null,
         * so callers must check for it.
         */
        public static RelayMode getEnumByValue(int value) {
            for (RelayMode r : RelayMode.values()) {
                if (r.getValue() == value) {
                    return r;
                }
            }
            return null;
        }
    }

    public static enum AccessType {
        ACCESS_RESTRICTION(1),
        DOUBLE(2),
        ONE_USE(3),
        TOGGLE(4),
        LOCKOUT(5),
        DOGGED(6),
        SUPER(7),
        LOCKDOWN(8);

        private int value;

        AccessType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Indexes by value minus one, which relies on constants being declared in value order;
         * out-of-range input such as 0 or 9 falls back to ACCESS_RESTRICTION.
         */
        public static AccessType getEnumByValue(int value) {
            try {
                return AccessType.values()[value - 1];
            } catch (Exception ex) {
                return AccessType.values()[0];
            }
        }
    }

    public static enum CredentialType {
        NO_CREDENTIAL,
        IBUTTON_CREDENTIAL,
        CARD_CREDENTIAL;
    }

    public static enum TimeMode {
        NORMAL(1),
        TIMEZONE_DEFAULT(2),
        DELETED_WITH_ALARM(3),
        DAY(4),
        EVENING(5);

        private int value;

        TimeMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Uses the same ordinal lookup as AccessType; out-of-range input recurses with 1 and so
         * returns NORMAL.
         */
        public static TimeMode getEnumByValue(int value) {
            try {
                return TimeMode.values()[value - 1];
            } catch (Exception ex) {
                return TimeMode.getEnumByValue(1);
            }
        }
    }

    /**
     * Byte values chosen by getCredentialCode: a row's BYTE_150 code applies when no code is set
     * or no credential is present, and its BYTE_500 code otherwise. Values above 0x7F turn
     * negative once cast to byte.
     */
    public static enum ByteCode {
        // @formatter:off
        BYTE_150_MAIN(0x0B), BYTE_150_AUX(0x0C), BYTE_150_BOTH(0x0D), BYTE_150_EVENING_ACCESS(0x0A), BYTE_150_DATETIME_ACCESS(0x09),
        BYTE_150_DOUBLE_KEY(0xCB), BYTE_150_ONE_USE(0x4B), BYTE_150_TOGGLE(0x33), BYTE_150_TOGGLE_AUX(0x34), BYTE_150_TOGGLE_BOTH(0x35),
        BYTE_150_LOCKOUT(0x8B), BYTE_150_LOCKDOWN(0x80), BYTE_150_DELETED_WITH_ALARM(0x07), BYTE_150_SUPER_USER(0x03), BYTE_150_DOGGED(0x00),

        BYTE_500_NORMAL(0xF1), BYTE_500_AUX(0xF2), BYTE_500_LOCKOUT(0xF3), BYTE_500_BOTH(0xF4), BYTE_500_ONE_USE(0xF5),
        BYTE_500_TOGGLE_AUX(0xF6), BYTE_500_SUPER_USER(0xF7), BYTE_500_TOGGLE_BOTH(0xF8), BYTE_500_TOGGLE(0xF9), BYTE_500_LOCKDOWN(0xFA),
        BYTE_500_DOGGED(0xFB), BYTE_500_DOUBLE_KEY(0xFC);
        // @formatter:on

        private int value;

        ByteCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
