/*
 * Decodes a device's online settings buffer into named properties, adds an RS-485 address supplied
 * separately, and writes changes back. parseProperties resets the maps, adds the address, and
 * leaves the bit layout to parsePropertiesFromData with the WAPM type fixed to MIRL. Called
 * directly, parsePropertiesFromData takes any WAPM type; the type decides which property class
 * holds the latch type and whether two optional keys are added. serializeWithDeviceController
 * sends a changed address as its own command. It then sends the whole buffer only when some other
 * property has changed.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants;
import com.telmetia.tigershark.model.service.nigel.commands.NigelConstants.WAPM_TYPE;
import com.telmetia.tigershark.model.service.nigel.properties.InversibleBoolValueDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelMaxCacheEntriesDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmCardConvTypeDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmDelayValDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmDoorHelpOpenDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmFirstValDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmHeartbeatValDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmMagTrackDeviceProperty;
import com.telmetia.tigershark.model.service.nigel.properties.NigelWapmRelatchAfterDeviceProperty;

import java.util.HashMap;
import java.util.Map;

import unnamed.BitFieldProperty;
import unnamed.LatchTypeDeviceProperty;
import unnamed.Logger2;
import unnamed.StrikeRelayProperty2;

public class NigelBasicOnlineInfoDevicePropertiesSerializer extends DeviceProperties {

    /**
     * This key is not taken from the byte buffer; its value comes from the rs485Address
     * constructor argument.
     */
    private final static String PROP_RS485_ADDRESS = "PROP_RS485_ADDRESS";

    /* Properties */
    private final static String PROP_WAPM_RELATCH_TIME = "PROP_WAPM_RELATCH_TIME";
    private final static String PROP_WAPM_CARD_CONV_TYPE = "PROP_WAPM_CARD_CONV_TYPE";
    private final static String PROP_WAPM_RELATCH_AFTER = "PROP_WAPM_RELATCH_AFTER";
    private final static String PROP_WAPM_HILO_RTE = "PROP_WAPM_HILO_RTE";
    private final static String PROP_WAPM_CM_DENYACT = "PROP_WAPM_CM_DENYACT";
    private final static String PROP_WAPM_HILO_DOOROPEN = "PROP_WAPM_HILO_DOOROPEN";
    private final static String PROP_WAPM_HILO_TROUBLE = "PROP_WAPM_HILO_TROUBLE";
    private final static String PROP_WAPM_HEARTBEAT_VAL = "PROP_WAPM_HEARTBEAT_VAL";
    private final static String PROP_WAPM_IPB = "PROP_WAPM_IPB";
    private final static String PROP_WAPM_PRE_ENABLE_ALARM = "PROP_WAPM_PRE_ENABLE_ALARM";
    private final static String PROP_WAPM_LATCH_TYPE = "PROP_WAPM_LATCH_TYPE";
    private final static String PROP_WAPM_RXT_SIFT = "PROP_WAPM_RXT_SIFT";
    private final static String PROP_WAPM_RXT = "PROP_WAPM_RXT";
    private final static String PROP_WAPM_EXT_UNLOCK = "PROP_WAPM_EXT_UNLOCK";
    private final static String PROP_WAPM_RETRY_VAL = "PROP_WAPM_RETRY_VAL";
    private final static String PROP_WAPM_DOOR_HELD_OPEN = "PROP_WAPM_DOOR_HELD_OPEN";
    private final static String PROP_WAPM_FIRST_VAL = "PROP_WAPM_FIRST_VAL";
    private final static String PROP_WAPM_DELAY_VAL = "PROP_WAPM_DELAY_VAL";
    private final static String PROP_WAPM_CM_DATABITS = "PROP_WAPM_CM_DATABITS";
    private final static String PROP_WAPM_MAG_TRACK = "PROP_WAPM_MAG_TRACK";
    private final static String PROP_WAPM_CM_NOPURGE = "PROP_WAPM_CM_NOPURGE";
    private final static String PROP_WAPM_CM_FCMODE = "PROP_WAPM_CM_FCMODE";
    private final static String PROP_COMM_FAIL_MODE = "PROP_COMM_FAIL_MODE";
    private final static String PROP_WAPM_LOCK_MODE = "PROP_WAPM_LOCK_MODE";
    private final static String PROP_PIN_REQD_LED_MODE = "PROP_PIN_REQD_LED_MODE";
    private final static String PROP_WAPM_LOCK_ENTER_REQUEST = "PROP_WAPM_LOCK_ENTER_REQUEST";
    private final static String PROP_IPB_BLINKING = "PROP_IPB_BLINKING";

    private final static String PROP_ADA_COMPLIANT_IPB = "PROP_ADA_COMPLIANT_IPB";
    private final static String PROP_STRIKE_RELAY = "PROP_STRIKE_RELAY";
    private final static String PROP_AUX_RELAY = "PROP_AUX_RELAY";
    private final static String PROP_WRI_REQUEST_TO_ENTER = "PROP_WRI_REQUEST_TO_ENTER";
    private final static String PROP_WRI_REQUEST_TO_EXIT = "PROP_WRI_REQUEST_TO_EXIT";
    private final static String PROP_WRI_READER1_TAMPER = "PROP_WRI_READER1_TAMPER";
    private final static String PROP_WRI_READER2_TAMPER = "PROP_WRI_READER2_TAMPER";
    private final static String PROP_WRI_DOOR_POSITION_SWITCH = "PROP_WRI_DOOR_POSITION_SWITCH";
    private final static String PROP_WAPM_ACP_TIMEOUT = "PROP_WAPM_ACP_TIMEOUT";
    private final static String PROP_HILO_ENTER_REQUEST = "PROP_HILO_ENTER_REQUEST";
    private final static String PROP_MAX_CACHE_ENTRIES = "PROP_MAX_CACHE_ENTRIES";
    private final static String PROP_POWER_FAILSAFE_VAL = "PROP_POWER_FAILSAFE_VAL";
    private final static String PROP_COMMUNICATION_HOST = "PROP_COMMUNICATION_HOST";
    private final static String PROP_SUPPORT_FIPS = "PROP_SUPPORT_FIPS";
    private final static String PROP_FIPS201_2_AUTHENTICATION = "PROP_FIPS201_2_AUTHENTICATION";
    private final static String PROP_LINKED_PIM_INFO = "PROP_LINKED_PIM_INFO";
    private final static String PROP_PIN_REQUIRED_FEEDBACK = "PROP_PIN_REQUIRED_FEEDBACK";
    private final static String PROP_WAPM_WOR_TIMEOUT = "PROP_WAPM_WOR_TIMEOUT";

    /**
     * Holds the address as passed in; a later edit lives in the property stored under
     * PROP_RS485_ADDRESS, not in this field.
     */
    public final int rs485Address;

    /* Constructor */

    public NigelBasicOnlineInfoDevicePropertiesSerializer(byte[] data, int rs485Address)
    {
        super(data);
        this.rs485Address = rs485Address;
    }

    /* Overridden methods */

    @Override
    public HashMap<String, BoundedValue> parseProperties()
    {
        this.weakProperties = new HashMap<>();
        this.strongProperties = new HashMap<>();

        // The address is added before the buffer is parsed, so it sits in the same maps as the
        // buffer-derived properties.
        this.addProperty(PROP_RS485_ADDRESS, new BitFieldProperty(this.rs485Address));

        // The WAPM type is fixed to MIRL here.
        parsePropertiesFromData(this.rawData, WAPM_TYPE.WAPM_MIRL);

        // The map returned by parsePropertiesFromData is not used, because that method returns
        // this same strong map.
        return strongProperties;
    }

    @Override
    public boolean serializeWithDeviceController(NigelDeviceController controller) throws TSException
    {
        NigelCommandSender sender = (NigelCommandSender) controller.getCommandSender();

        boolean result = false;

        // The null check covers the case where the maps hold no address entry, in which case no
        // address command is sent.
        BitFieldProperty prop3 = this.getPropertyWithName(PROP_RS485_ADDRESS);

        if (prop3 != null && prop3.isHasChanges())
        {
            try
            {
                // byteValue keeps only the low 8 bits of the integer; for example, 300 is sent as
                // 44.
                byte address = ((Integer) prop3.getValue()).byteValue();
                sender.updateRS485Address(address);
            }
            catch (ClassCastException e)
            {
                Logger2.log("String cannot be cast to Integer.");
            }
        }

        // Copying lets the address be dropped for the change scan without removing it from the
        // object's own weak map.
        HashMap<String, BoundedValue> copiedWeakProperties = new HashMap<>(this.weakProperties);

        // The address is excluded here because it was already sent by its own command; otherwise
        // an address-only edit would also trigger a full buffer write.
        copiedWeakProperties.remove(PROP_RS485_ADDRESS);

        boolean hasChanges = false;

        for (Map.Entry<String, BoundedValue> entry : copiedWeakProperties.entrySet())
        {
            // Every weak value is cast to BitFieldProperty, so a value of any other type would
            // throw ClassCastException.
            BitFieldProperty prop = (BitFieldProperty) entry.getValue();

            // The loop stops at the first changed property, since one change is enough to require
            // a full write.
            if (prop.isHasChanges())
            {
                hasChanges = true;
                break;
            }
        }

        if (hasChanges)
        {
            NigelConstants.TARGET target = controller.getDeviceInfo().getDeviceTarget();

            // The whole buffer is re-encoded from all the properties, not just the ones that
            // changed.
            byte[] data = this.applyChanges();

            NigelCommandResponse resp = sender.updateNigelBasicOnlineDataForTarget(target, data);

            // Success requires a non-null response that reports no errors.
            if (resp != null && ! resp.hasErrors())
                result = true;
        }
        else
        {
            // When nothing but the address changed, or nothing changed at all, the method reports
            // success. The outcome of updateRS485Address never affects this result.
            result = true;
        }

        return result;
    }

    /**
     * Unlike parseProperties, this method does not create fresh maps. It adds into whichever maps
     * the object already holds, so those maps must exist before it is called.
     */
    public HashMap<String, BoundedValue> parsePropertiesFromData(byte[] data, WAPM_TYPE wapmType)
    {
        this.addProperty(PROP_WAPM_RELATCH_TIME, BitFieldProperty.initByteWithData(data, 0));
        this.addProperty(PROP_WAPM_CARD_CONV_TYPE, NigelWapmCardConvTypeDeviceProperty.initWithData(data, 1, 0, 3));
        this.addProperty(PROP_WAPM_RELATCH_AFTER, NigelWapmRelatchAfterDeviceProperty.initWithData(data, 1, 6, 2));
        this.addProperty(PROP_WAPM_HILO_RTE, BitFieldProperty.initBooleanWithData(data, 1, 5));
        this.addProperty(PROP_WAPM_CM_DENYACT, BitFieldProperty.initBooleanWithData(data, 1, 5)); // same bit as PROP_WAPM_HILO_RTE.
        this.addProperty(PROP_WAPM_HILO_DOOROPEN, BitFieldProperty.initBooleanWithData(data, 1, 4));
        this.addProperty(PROP_WAPM_HILO_TROUBLE, BitFieldProperty.initBooleanWithData(data, 1, 3));
        // The heartbeat property also receives the WAPM type, so how byte 2 is read depends on the
        // device type.
        this.addProperty(PROP_WAPM_HEARTBEAT_VAL, NigelWapmHeartbeatValDeviceProperty.initWithData(data, 2, 0, wapmType));

        this.addProperty(PROP_WAPM_IPB, BitFieldProperty.initBooleanWithData(data, 4, 0));
        this.addProperty(PROP_WAPM_PRE_ENABLE_ALARM, BitFieldProperty.initBooleanWithData(data, 4, 1));

        // For WISI, bit 5 of byte 4 becomes a boolean wrapped in StrikeRelayProperty2. For every
        // other type, a multi-bit field of byte 4 is wrapped in LatchTypeDeviceProperty under the
        // same key.
        if(wapmType == WAPM_TYPE.WAPM_WISI)
        {
            BoundedValue wisiBoolVal = BitFieldProperty.initBooleanWithData(data, 4, 5);
            this.addProperty(PROP_WAPM_LATCH_TYPE, new StrikeRelayProperty2(wisiBoolVal.getValue()));
        }
        else
        {
            BoundedValue b = BitFieldProperty.initWithData(data, 4, 2, 3);
            this.addProperty(PROP_WAPM_LATCH_TYPE, new LatchTypeDeviceProperty(b.getValue()));
        }

        // Only MIRL gets this key from bit 5 of byte 4; for WISI that same bit is used for the
        // latch type.
        if(wapmType == WAPM_TYPE.WAPM_MIRL)
            this.addProperty(PROP_WAPM_RXT_SIFT, InversibleBoolValueDeviceProperty.initBooleanWithData(data, 4, 5));

        this.addProperty(PROP_WAPM_RXT, InversibleBoolValueDeviceProperty.initBooleanWithData(data, 4, 6));
        this.addProperty(PROP_WAPM_EXT_UNLOCK, BitFieldProperty.initBooleanWithData(data, 4, 7));

        // Byte 5 is split into two fields, the retry value and door held open, and byte 6 is split
        // the same way into the first and delay values.
        this.addProperty(PROP_WAPM_RETRY_VAL, BitFieldProperty.initWithData(data, 5, 0, 4));
        this.addProperty(PROP_WAPM_DOOR_HELD_OPEN, NigelWapmDoorHelpOpenDeviceProperty.initWithData(data, 5, 4, 4));
        this.addProperty(PROP_WAPM_FIRST_VAL, NigelWapmFirstValDeviceProperty.initWithData(data, 6, 4, 4));
        this.addProperty(PROP_WAPM_DELAY_VAL, NigelWapmDelayValDeviceProperty.initWithData(data, 6, 0, 4));

        this.addProperty(PROP_WAPM_CM_DATABITS, BitFieldProperty.initWithData(data, 7, 0, 8));
        this.addProperty(PROP_WAPM_MAG_TRACK, NigelWapmMagTrackDeviceProperty.initWithData(data, 8, 1, 3));
        this.addProperty(PROP_WAPM_CM_NOPURGE, BitFieldProperty.initBooleanWithData(data, 8, 4));
        this.addProperty(PROP_COMM_FAIL_MODE, BitFieldProperty.initWithData(data, 8, 5, 2));

        this.addProperty(PROP_WAPM_CM_FCMODE, BitFieldProperty.initBooleanWithData(data, 8, 7));
        this.addProperty(PROP_WAPM_LOCK_MODE, BitFieldProperty.initWithData(data, 9, 0, 2));
        this.addProperty(PROP_PIN_REQD_LED_MODE, BitFieldProperty.initWithData(data, 9, 2, 3));
        this.addProperty(PROP_WAPM_LOCK_ENTER_REQUEST, BitFieldProperty.initBooleanWithData(data, 9, 5));
        this.addProperty(PROP_IPB_BLINKING, BitFieldProperty.initBooleanWithData(data, 9, 6));
        this.addProperty(PROP_ADA_COMPLIANT_IPB, BitFieldProperty.initBooleanWithData(data, 9, 7));
        this.addProperty(PROP_STRIKE_RELAY, BitFieldProperty.initBooleanWithData(data, 10, 0));

        this.addProperty(PROP_AUX_RELAY, BitFieldProperty.initBooleanWithData(data, 10, 1));
        this.addProperty(PROP_WRI_REQUEST_TO_ENTER, BitFieldProperty.initBooleanWithData(data, 10, 3));
        this.addProperty(PROP_WRI_REQUEST_TO_EXIT, BitFieldProperty.initBooleanWithData(data, 10, 4));
        this.addProperty(PROP_WRI_READER1_TAMPER, BitFieldProperty.initBooleanWithData(data, 10, 5));
        this.addProperty(PROP_WRI_READER2_TAMPER, BitFieldProperty.initBooleanWithData(data, 10, 6));
        this.addProperty(PROP_WRI_DOOR_POSITION_SWITCH, BitFieldProperty.initBooleanWithData(data, 10, 7));
        this.addProperty(PROP_WAPM_ACP_TIMEOUT, BitFieldProperty.initByteWithData(data, 11));

        this.addProperty(PROP_HILO_ENTER_REQUEST, BitFieldProperty.initBooleanWithData(data, 12, 5));

        // Byte 13 is read further down, and byte 14 is the only byte this property is given.
        this.addProperty(PROP_MAX_CACHE_ENTRIES, NigelMaxCacheEntriesDeviceProperty.initWithData(data, 14, 0, 8, 0, 65534));

        this.addProperty(PROP_POWER_FAILSAFE_VAL, BitFieldProperty.initWithData(data, 15, 0, 2));
        this.addProperty(PROP_COMMUNICATION_HOST, BitFieldProperty.initBooleanWithData(data, 15, 2));
        // Although these calls come after the byte 15 reads, they read bits 0 and 1 of byte 13.
        this.addProperty(PROP_SUPPORT_FIPS, BitFieldProperty.initBooleanWithData(data, 13, 0));
        this.addProperty(PROP_FIPS201_2_AUTHENTICATION, BitFieldProperty.initBooleanWithData(data, 13, 1));

        this.addProperty(PROP_LINKED_PIM_INFO, BitFieldProperty.initWithData(data, 15, 4, 2));

        // The pin-required feedback key is added only for these six types; because parseProperties
        // always passes MIRL, it is always present after that call.
        if(
            wapmType == WAPM_TYPE.WAPM_MIRL
                || wapmType == WAPM_TYPE.WAPM_WPR
                || wapmType == WAPM_TYPE.WAPM_WPR401
                || wapmType == WAPM_TYPE.WAPM_IRL
                || wapmType == WAPM_TYPE.WAPM_AD401
                || wapmType == WAPM_TYPE.WAPM_AD402
            )
            this.addProperty(PROP_PIN_REQUIRED_FEEDBACK, BitFieldProperty.initBooleanWithData(data, 15, 3));

        // Byte 12 is shared with PROP_HILO_ENTER_REQUEST, which is read from bit 5 of that byte.
        this.addProperty(PROP_WAPM_WOR_TIMEOUT,  BitFieldProperty.initWithData(data, 12, 0, 4));

        return strongProperties;
    }
}
