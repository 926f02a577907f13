/*
 * Decodes a fixed-layout buffer of offline lock settings into named properties, and writes the
 * edited settings back to a device. parseProperties rebuilds both property maps from rawData and
 * returns the strong map. It reads whole bytes, single bits and two-byte pairs, each at a fixed
 * index. serializeWithDeviceController takes the buffer built by applyChanges and sends it through
 * the controller's command sender to the controller's device target. parseProperties indexes
 * rawData directly up to index 27, so a buffer shorter than 28 bytes throws
 * ArrayIndexOutOfBoundsException.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;

import java.util.HashMap;

import unnamed.BitFieldProperty;

public class NigelBasicOfflineInfoDevicePropertiesSerializer extends DeviceProperties {

    /**
     * This is the only key in the class declared public, so code outside the class can use it to
     * look up the model number in the map that parseProperties returns.
     */
    public final static String PROP_LOCK_MODEL_NUMBER = "PROP_LOCK_MODEL_NUMBER";

    /**
     * Each of the four delay keys is read as a whole byte, from bytes 1 to 4 in declaration order.
     */
    private final static String PROP_RELOCK_DELAY = "PROP_RELOCK_DELAY";
    private final static String PROP_PROP_DELAY = "PROP_PROP_DELAY";
    private final static String PROP_NUISANCE_DELAY = "PROP_NUISANCE_DELAY";
    private final static String PROP_ADALOCK_DELAY = "PROP_ADALOCK_DELAY";

    private final static String PROP_LOCK_TYPE = "PROP_LOCK_TYPE";

    /**
     * The keys from here to PROP_OCCUP_INDICATOR_BLINK_MODE_2 are single-bit flags taken from byte
     * 7 or byte 13 of the buffer.
     */
    private final static String PROP_LOCK_OVERRIDE_PRIVACY = "PROP_LOCK_OVERRIDE_PRIVACY";
    private final static String PROP_LOCK_OVERRIDE_PIN = "PROP_LOCK_OVERRIDE_PIN";
    private final static String PROP_LOCK_IGNORE_KEYPAD = "PROP_LOCK_IGNORE_KEYPAD";
    private final static String PROP_LOCK_RECORD_LOCK_UNLOCK_EVT = "PROP_LOCK_RECORD_LOCK_UNLOCK_EVT";
    private final static String PROP_MANUAL_PROGRAMMING_STATE = "PROP_MANUAL_PROGRAMMING_STATE";
    private final static String PROP_ENABLE_LED_INDICATION = "PROP_ENABLE_LED_INDICATION";
    private final static String PROP_ADA_COMPLIANT_IPB = "PROP_ADA_COMPLIANT_IPB";
    private final static String PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE = "PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE";
    private final static String PROP_OFFLINE_LOCK_DOWN = "PROP_OFFLINE_LOCK_DOWN";
    private final static String PROP_OCCUP_INDICATOR_BLINK_MODE_1 = "PROP_OCCUP_INDICATOR_BLINK_MODE_1";
    private final static String PROP_OCCUP_INDICATOR_BLINK_MODE_2 = "PROP_OCCUP_INDICATOR_BLINK_MODE_2";

    private final static String PROP_ENABLE_NIGEL_AUDITS = "PROP_ENABLE_NIGEL_AUDITS";
    private final static String PROP_PIN_SEARCH_DIGITS = "PROP_PIN_SEARCH_DIGITS";

    private final static String PROP_POWER_FAILSAFE_VAL = "PROP_POWER_FAILSAFE_VAL";

    private final static String PROP_ATTEMPTS_BEFORE_LOCKOUT = "PROP_ATTEMPTS_BEFORE_LOCKOUT";
    private final static String PROP_INTERKEY_TIMEOUT = "PROP_INTERKEY_TIMEOUT";
    private final static String PROP_PIN_REQD_LED_MODE = "PROP_PIN_REQD_LED_MODE";
    private final static String PROP_WAPM_IPB_LONG_BUTTON_PRESS_RESP = "PROP_WAPM_IPB_LONG_BUTTON_PRESS_RESP";
    private final static String PROP_LITHIUM_BATTERY_NUISANCE_DELAY = "PROP_LITHIUM_BATTERY_NUISANCE_DELAY";
    private final static String PROP_IPB_BLINKING = "PROP_IPB_BLINKING";

    /**
     * These six counts are each decoded from a pair of adjacent bytes, starting at index 16 and
     * ending at index 27.
     */
    private final static String PROP_LOCK_MAX_USERS = "PROP_LOCK_MAX_USERS";
    private final static String PROP_LOCK_MAX_USER_BLOCK_SIZE = "PROP_LOCK_MAX_USER_BLOCK_SIZE";
    private final static String PROP_LOCK_MAX_USER_BLOCK = "PROP_LOCK_MAX_USER_BLOCK";
    private final static String PROP_LOCK_MAX_AUDITS = "PROP_LOCK_MAX_AUDITS";
    private final static String PROP_LOCK_MAX_AUDIT_BLOCK_SIZE = "PROP_LOCK_MAX_AUDIT_BLOCK_SIZE";
    private final static String PROP_LOCK_MAX_AUDIT_BLOCK = "PROP_LOCK_MAX_AUDIT_BLOCK";

    /* Constructor */
    public NigelBasicOfflineInfoDevicePropertiesSerializer(byte[] data) {
        // Nothing is decoded here; the buffer is interpreted only when parseProperties is called.
        super(data);
    }

    /* Overridden methods */

    @Override
    public HashMap<String, BoundedValue> parseProperties()
    {
        // Fresh maps mean a repeated call starts empty instead of adding to entries from an
        // earlier parse.
        this.weakProperties = new HashMap<>();
        this.strongProperties = new HashMap<>();

        // The model number is wrapped from byte 0 as a signed Java Byte rather than through
        // BitFieldProperty, so raw values 0x80 to 0xFF come out negative; for example, 0xC8
        // becomes -56.
        this.addProperty(PROP_LOCK_MODEL_NUMBER,
                new BoundedValue(Byte.valueOf(this.rawData[0])));

        this.addProperty(PROP_RELOCK_DELAY, BitFieldProperty.initByteWithData(this.rawData, 1));
        this.addProperty(PROP_PROP_DELAY, BitFieldProperty.initByteWithData(this.rawData, 2));
        this.addProperty(PROP_NUISANCE_DELAY, BitFieldProperty.initByteWithData(this.rawData, 3));
        this.addProperty(PROP_ADALOCK_DELAY, BitFieldProperty.initByteWithData(this.rawData, 4));

        // Byte 5 is not read by this parser; the lock type comes from byte 6.
        this.addProperty(PROP_LOCK_TYPE, BitFieldProperty.initByteWithData(this.rawData, 6));

        // Byte 7 carries flags at bits 0 to 5 and at bit 7; its bit 6 is read further down as the
        // audit-enable flag.
        this.addProperty(PROP_LOCK_OVERRIDE_PRIVACY, BitFieldProperty.initBooleanWithData(this.rawData, 7, 0));
        this.addProperty(PROP_LOCK_OVERRIDE_PIN, BitFieldProperty.initBooleanWithData(this.rawData, 7, 1));
        this.addProperty(PROP_LOCK_IGNORE_KEYPAD, BitFieldProperty.initBooleanWithData(this.rawData, 7, 2));
        this.addProperty(PROP_LOCK_RECORD_LOCK_UNLOCK_EVT, BitFieldProperty.initBooleanWithData(this.rawData, 7, 3));
        this.addProperty(PROP_MANUAL_PROGRAMMING_STATE, BitFieldProperty.initBooleanWithData(this.rawData, 7, 4));
        this.addProperty(PROP_ENABLE_LED_INDICATION, BitFieldProperty.initBooleanWithData(this.rawData, 7, 5));
        this.addProperty(PROP_ADA_COMPLIANT_IPB, BitFieldProperty.initBooleanWithData(this.rawData, 7, 7));
        // Bits 4 to 7 of byte 13 are read here and bits 0 to 2 further down; bit 3 of that byte is
        // not read.
        this.addProperty(PROP_BLINK_INTERIOR_LED_IN_PRIVACY_MODE, BitFieldProperty.initBooleanWithData(this.rawData, 13, 4));
        this.addProperty(PROP_OFFLINE_LOCK_DOWN, BitFieldProperty.initBooleanWithData(this.rawData, 13, 5));
        this.addProperty(PROP_OCCUP_INDICATOR_BLINK_MODE_1, BitFieldProperty.initBooleanWithData(this.rawData, 13, 6));
        this.addProperty(PROP_OCCUP_INDICATOR_BLINK_MODE_2, BitFieldProperty.initBooleanWithData(this.rawData, 13, 7));

        this.addProperty(PROP_ENABLE_NIGEL_AUDITS, BitFieldProperty.initBooleanWithData(this.rawData, 7, 6));
        // Bytes 8 to 12 are each read as one whole-byte value.
        this.addProperty(PROP_PIN_SEARCH_DIGITS, BitFieldProperty.initByteWithData(this.rawData, 8));
        this.addProperty(PROP_POWER_FAILSAFE_VAL, BitFieldProperty.initByteWithData(this.rawData, 9));
        this.addProperty(PROP_ATTEMPTS_BEFORE_LOCKOUT, BitFieldProperty.initByteWithData(this.rawData, 10));
        this.addProperty(PROP_INTERKEY_TIMEOUT, BitFieldProperty.initByteWithData(this.rawData, 11));
        this.addProperty(PROP_PIN_REQD_LED_MODE, BitFieldProperty.initByteWithData(this.rawData, 12));

        this.addProperty(PROP_WAPM_IPB_LONG_BUTTON_PRESS_RESP, BitFieldProperty.initBooleanWithData(this.rawData, 13, 0));
        this.addProperty(PROP_LITHIUM_BATTERY_NUISANCE_DELAY, BitFieldProperty.initBooleanWithData(this.rawData, 13, 1));
        this.addProperty(PROP_IPB_BLINKING, BitFieldProperty.initBooleanWithData(this.rawData, 13, 2));


        // SHORT_FROM_BYTE receives the lower index first, and the byte order is decided there.
        // These six values are plain BoundedValues rather than BitFieldProperty fields, and the
        // direct array indexing is what fixes the 28-byte minimum.
        this.addProperty(PROP_LOCK_MAX_USERS, new BoundedValue(BitFieldProperty.SHORT_FROM_BYTE(this.rawData[16], this.rawData[17])));
        this.addProperty(PROP_LOCK_MAX_USER_BLOCK_SIZE, new BoundedValue(BitFieldProperty.SHORT_FROM_BYTE(this.rawData[18], this.rawData[19])));
        this.addProperty(PROP_LOCK_MAX_USER_BLOCK, new BoundedValue(BitFieldProperty.SHORT_FROM_BYTE(this.rawData[20], this.rawData[21])));
        this.addProperty(PROP_LOCK_MAX_AUDITS, new BoundedValue(BitFieldProperty.SHORT_FROM_BYTE(this.rawData[22], this.rawData[23])));
        this.addProperty(PROP_LOCK_MAX_AUDIT_BLOCK_SIZE, new BoundedValue(BitFieldProperty.SHORT_FROM_BYTE(this.rawData[24], this.rawData[25])));
        this.addProperty(PROP_LOCK_MAX_AUDIT_BLOCK, new BoundedValue(BitFieldProperty.SHORT_FROM_BYTE(this.rawData[26], this.rawData[27])));

        // Only the strong map is returned; the weak map stays on the object for later change
        // tracking and serialization.
        return this.strongProperties;
    }

    /**
     * Sends the entire re-encoded buffer every time it is called, without checking whether any
     * property has changed.
     */
    @Override
    public boolean serializeWithDeviceController(NigelDeviceController controller) throws TSException
    {
        boolean result = false;

        // The cast requires the controller's sender to be a NigelCommandSender; any other sender
        // type throws ClassCastException.
        NigelCommandSender sender = (NigelCommandSender) controller.getCommandSender();

        // target address to update data for.
        NigelConstants.TARGET address = controller.getDeviceInfo().getDeviceTarget();

        // updated data.
        byte[] newData = this.applyChanges();

        // The device target and the buffer are both taken from the controller and this object at
        // call time, so edits must be made before this method runs.
        NigelCommandResponse resp = sender.updateNigelBasicOfflineDataForTarget(address, newData);

        // check for communication errors.
        result = resp.hasErrors();

        return result;
    }
}
