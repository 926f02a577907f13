/*
 * Reads and writes a bounded value stored as a bit field inside a device byte array. The static
 * initWithData factories decode a field from the array, and applyChangesToData writes it back into
 * the array. Each instance keeps byteIndex, bitOffset and bitLength so the write can find the same
 * bits again. A one-bit field holds a Boolean and wider fields hold an Integer. getDtfValue and
 * setDtfValue convert to and from text, and subclasses may alter the value just before it is
 * written.
 */
package unnamed;

import com.telmetia.tigershark.Tigershark;
import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.DeviceInfo;

import java.io.Serializable;

public class BitFieldProperty extends BoundedValue {

    /**
     * Where the field sits: the index into the data array, the bit offset inside that byte (bit 0
     * is the least significant), and the width in bits. Only widths 1, 2 to 7, 8 and 16 are
     * handled.
     */
    public int byteIndex;
    public int bitOffset;
    public int bitLength;

    public DeviceProperties serializer;


    public DeviceProperties getSerializer() {
        return serializer;
    }

    public String getDtfValue() {
        Serializable value = getValue();
        // A Boolean becomes "1" or "0". Any other value goes through String.valueOf, so a null
        // value gives "null".
        return value instanceof Boolean
                ? String.valueOf((Boolean) value ? 1 : 0)
                : String.valueOf(value);
    }

    public void setDtfValue(String value) {
        Serializable currentValue = getValue();

        // The type of the current value decides how the text is parsed. For a Boolean, only "1"
        // means true and any other text means false. Otherwise an integer parse is tried, and if
        // it fails the raw text is stored.
        if (currentValue instanceof Boolean) {
            value = (value.equalsIgnoreCase("1")) ? "true" : "false";
            setValue(Boolean.parseBoolean(value));
        } else {
            try {
                Integer integerValue = Integer.parseInt(value);
                setValue(integerValue);
            } catch (NumberFormatException e) {
                setValue(value);
            }
        }
    }

    /**
     * method should correctly catch exceptions like ClassCastException
     *
     * @param data byte array the value is written into
     */
    public void applyChangesToData(byte[] data) {
        try {
            // An unchanged value leaves data untouched.
            if (!isHasChanges()) {
                return;
            }

            byte current = data[byteIndex];

            if (bitLength == 1) {
                Boolean set = (Boolean) tranformedValueBeforeApplyingChangesToData(((Boolean) getValue()).booleanValue());

                if (set) {
                    // OR sets the bit and AND with the complement clears it. For example,
                    // bitOffset 3 ORs with 0x08 or ANDs with 0xF7.
                    current |= (1 << bitOffset);
                } else {
                    current &= ~(1 << bitOffset);
                }

                data[byteIndex] = current;

            } else if (bitLength < 8) {
                // Builds a mask of bitLength low bits. For example, a width of 3 gives 0b111.
                byte mask = 0x01;
                for (int i = 1; i < bitLength; i++) {
                    mask = (byte) ((mask << 1) | 0x01);
                }

                // Clears the field's bits before the new value is shifted into place and ORed in.
                current &= ~(mask << bitOffset);
                current |= ((Number) tranformedValueBeforeApplyingChangesToData((Number) getValue())).byteValue() << bitOffset;

                data[byteIndex] = current;

            } else if (bitLength == 8) {
                // A full byte ignores bitOffset and replaces the whole element.
                data[byteIndex] = ((Number) tranformedValueBeforeApplyingChangesToData((Number) getValue())).byteValue();

            } else if (bitLength == 16) {
                // Writes little-endian: the low byte goes at byteIndex and the high byte at
                // byteIndex + 1, so data needs room for both.
                Number intValue = (Number) tranformedValueBeforeApplyingChangesToData(getValue());
                data[byteIndex] = LOW_BYTE_FROM_SHORT(intValue.shortValue());
                data[byteIndex + 1] = HIGH_BYTE_FROM_SHORT(intValue.shortValue());

            } else {
                Logger2.warn("Unexpected data bit length");
            }
        } catch (ClassCastException e) {
            // Each cast happens before data is written, so a value of the wrong type, such as text
            // in a numeric field, leaves data as it was. Only this exception is caught; an index
            // past the end of data propagates to the caller.
            Logger2.warn("String cannot be cast to integer.");
        }
    }

    /**
     * Override this method in subclasses if you need to transform value for specific getValue type.
     *
     * @param value - source value; no casting
     * @return transformed value
     */
    public Object tranformedValueBeforeApplyingChangesToData(Object value) {
        return value;
    }

    /**
     * For example, 0x1234 gives 0x12.
     */
    public static byte HIGH_BYTE_FROM_SHORT(short n) {
        return (byte) ((n >> 8) & 0xFF);
    }

    /**
     * For example, 0x1234 gives 0x34.
     */
    public static byte LOW_BYTE_FROM_SHORT(short n) {
        return (byte) (n & 0xFF);
    }

    public static int SHORT_FROM_BYTE(byte l, byte h) {
        // Masking both bytes with 0xFF stops sign extension. For example, l = (byte) 0xFF and h =
        // 0x01 give 0x01FF = 511 rather than a negative number.
        return (l & 0xFF) | ((h & 0xFF) << 8);
    }


    public static BitFieldProperty initBooleanWithData(byte[] data, int byteIndex, int bitOffset) {
        return initWithData(data, byteIndex, bitOffset, 1);
    }

    public static BitFieldProperty initByteWithData(byte[] data, int byteIndex) {
        return initWithData(data, byteIndex, 0, 8);
    }

    public static BitFieldProperty initWithData(
            byte[] data, int byteIndex, int bitOffset, int bitLength) {
        return initWithData(data, byteIndex, bitOffset, bitLength, null, null);
    }

    // Reads a field of bitLength bits at bitOffset in data[byteIndex]; 16-bit values are little-endian.
    public static BitFieldProperty initWithData(
            byte[] data, int byteIndex, int bitOffset, int bitLength,
            Integer minValue, Integer maxValue) {

        // The result stays null for widths not handled below, such as 12 or 32, so callers can
        // receive null.
        BitFieldProperty bitField = null;

        if (bitLength == 1) {
            byte current = data[byteIndex];
            // The field is true when the bit at bitOffset is set in that byte.
            boolean bitIsSet = (current & (byte) (1 << bitOffset ^ 0)) != 0;
            bitField = new BitFieldProperty(bitIsSet, byteIndex, bitOffset, bitLength);

        } else if (bitLength < 8) {
            int current = data[byteIndex] & 0xFF;

            byte mask = 0x01;
            for (int i = 1; i < bitLength; i++) {
                mask = (byte) ((mask << 1) | 0x01);
            }

            // Masks the field, then shifts it down. For example, byte 0x34 with bitOffset 2 and
            // width 3: 0x34 & 0x1C = 0x14, and 0x14 >> 2 = 5.
            Integer value = (current & (mask << bitOffset)) >> bitOffset;
            bitField = new BitFieldProperty(value, minValue, maxValue, byteIndex, bitOffset, bitLength);

        } else if (bitLength == 8) {
            // & 0xFF reads the byte as 0 to 255 instead of a signed value.
            int value = data[byteIndex] & 0xFF;
            bitField = new BitFieldProperty(value, minValue, maxValue, byteIndex, bitOffset, bitLength);

        } else if (bitLength == 16) {
            // Little-endian: bytes 0x34 and 0x12 give 0x1234 = 4660.
            int low = data[byteIndex] & 0xFF;
            int high = data[byteIndex + 1] & 0xFF;
            Integer value = SHORT_FROM_BYTE(((Integer) low).byteValue(), ((Integer) high).byteValue());

            // In this branch the bounds are narrowed to Short. The other branches pass the Integer
            // bounds unchanged.
            Short shortMinValue = minValue != null ? Short.valueOf(minValue.shortValue()) : null;
            Short shortMaxValue = maxValue != null ? Short.valueOf(maxValue.shortValue()) : null;
            bitField = new BitFieldProperty(value, shortMinValue, shortMaxValue, byteIndex, bitOffset, bitLength);
        }

        return bitField;
    }


    public BitFieldProperty() {
        super();
    }

    public BitFieldProperty(Serializable value) {
        super(value);
    }

    public BitFieldProperty(Serializable value, int byteIndex, int bitOffset, int bitLength) {
        this(value, null, null, byteIndex, bitOffset, bitLength);
    }

    public <V extends Serializable & Comparable<V>> BitFieldProperty(Serializable value,
                                                                     V minValue, V maxValue) {
        super(value, minValue, maxValue);
    }

    public <V extends Serializable & Comparable<V>> BitFieldProperty(Serializable value,
                                                                     V minValue, V maxValue,
                                                                     int byteIndex, int bitOffset, int bitLength) {
        super(value, minValue, maxValue);
        this.byteIndex = byteIndex;
        this.bitOffset = bitOffset;
        this.bitLength = bitLength;
    }

    public static DeviceInfo getDeviceInfo() {
        Tigershark ts = AppHolder.getInstance().getTigershark();
        // Returns null when AppHolder holds no Tigershark instance.
        return ts != null ? ts.deviceInfo : null;
    }

    public void setSerializer(DeviceProperties serializer) {
        this.serializer = serializer;
    }

    public boolean isHasChanges() {
        return isChanged();
    }

}
