/*
 * Decodes a short PIB settings buffer into named properties and writes the edited buffer back to a
 * device. parseProperties resets both maps, then reads a door count, two door address bytes, a
 * protocol bit, ten single-bit flags spread over bytes 4 and 5, and a field in byte 5.
 * serializeWithDeviceController sends the output of applyChanges as a PIB payload through the
 * controller's command sender, and it passes no device target.
 */
package com.telmetia.tigershark.model.service.nigel.property_serializers;

import com.telmetia.tigershark.model.device_properties.DeviceProperties;
import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.TSException;
import com.telmetia.tigershark.model.service.nigel.NigelCommandSender;
import com.telmetia.tigershark.model.service.nigel.NigelDeviceController;
import com.telmetia.tigershark.model.service.nigel.commands.NigelCommandResponse;

import java.util.HashMap;

import unnamed.BitFieldProperty;

public class NigelBasicPIBInfoDevicePropertiesSerializer extends DeviceProperties {

    private static final String PROP_PIB_NUM_DOORS = "PROP_PIB_NUM_DOORS";
    private static final String PROP_PIB_DOOR1_RS485_ADDR = "PROP_PIB_DOOR1_RS485_ADDR";
    private static final String PROP_PIB_DOOR2_RS485_ADDR = "PROP_PIB_DOOR2_RS485_ADDR";
    private static final String PROP_PIB_PROTOCOL = "PROP_PIB_PROTOCOL";
    /**
     * Each CONFIG_BYTE key holds a single bit rather than a byte. Keys 1 to 8 are bits 0 to 7 of
     * byte 4, and keys 9 and 10 are bits 0 and 1 of byte 5.
     */
    private static final String PROP_PIB_CONFIG_BYTE1 = "PROP_PIB_CONFIG_BYTE1";
    private static final String PROP_PIB_CONFIG_BYTE2 = "PROP_PIB_CONFIG_BYTE2";
    private static final String PROP_PIB_CONFIG_BYTE3 = "PROP_PIB_CONFIG_BYTE3";
    private static final String PROP_PIB_CONFIG_BYTE4 = "PROP_PIB_CONFIG_BYTE4";
    private static final String PROP_PIB_CONFIG_BYTE5 = "PROP_PIB_CONFIG_BYTE5";
    private static final String PROP_PIB_CONFIG_BYTE6 = "PROP_PIB_CONFIG_BYTE6";
    private static final String PROP_PIB_CONFIG_BYTE7 = "PROP_PIB_CONFIG_BYTE7";
    private static final String PROP_PIB_CONFIG_BYTE8 = "PROP_PIB_CONFIG_BYTE8";
    private static final String PROP_PIB_CONFIG_BYTE9 = "PROP_PIB_CONFIG_BYTE9";
    private static final String PROP_PIB_CONFIG_BYTE10 = "PROP_PIB_CONFIG_BYTE10";
    private static final String PROP_PIB_OUTPUT_TYPE = "PROP_PIB_OUTPUT_TYPE";

    public NigelBasicPIBInfoDevicePropertiesSerializer(byte[] data) {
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

        this.addProperty(PROP_PIB_NUM_DOORS, BitFieldProperty.initByteWithData(this.rawData, 0));
        this.addProperty(PROP_PIB_DOOR1_RS485_ADDR, BitFieldProperty.initByteWithData(this.rawData, 1));
        // Door 2's address is built with initWithData over byte 2, whereas door 1's address uses
        // initByteWithData over byte 1.
        this.addProperty(PROP_PIB_DOOR2_RS485_ADDR, BitFieldProperty.initWithData(this.rawData, 2, 0, 8));

        this.addProperty(PROP_PIB_PROTOCOL, BitFieldProperty.initBooleanWithData(this.rawData, 3, 0));

        this.addProperty(PROP_PIB_CONFIG_BYTE1, BitFieldProperty.initBooleanWithData(this.rawData, 4, 0));
        this.addProperty(PROP_PIB_CONFIG_BYTE2, BitFieldProperty.initBooleanWithData(this.rawData, 4, 1));
        this.addProperty(PROP_PIB_CONFIG_BYTE3, BitFieldProperty.initBooleanWithData(this.rawData, 4, 2));
        this.addProperty(PROP_PIB_CONFIG_BYTE4, BitFieldProperty.initBooleanWithData(this.rawData, 4, 3));
        this.addProperty(PROP_PIB_CONFIG_BYTE5, BitFieldProperty.initBooleanWithData(this.rawData, 4, 4));
        this.addProperty(PROP_PIB_CONFIG_BYTE6, BitFieldProperty.initBooleanWithData(this.rawData, 4, 5));
        this.addProperty(PROP_PIB_CONFIG_BYTE7, BitFieldProperty.initBooleanWithData(this.rawData, 4, 6));
        this.addProperty(PROP_PIB_CONFIG_BYTE8, BitFieldProperty.initBooleanWithData(this.rawData, 4, 7));
        this.addProperty(PROP_PIB_CONFIG_BYTE9, BitFieldProperty.initBooleanWithData(this.rawData, 5, 0));
        this.addProperty(PROP_PIB_CONFIG_BYTE10, BitFieldProperty.initBooleanWithData(this.rawData, 5, 1));

        // Byte 5 holds both the two flags above and this output-type field.
        this.addProperty(PROP_PIB_OUTPUT_TYPE, BitFieldProperty.initWithData(this.rawData, 5, 5, 2));

        return this.strongProperties;
    }

    /**
     * Sends the entire re-encoded buffer on every call, without checking for changes. Unlike the
     * other serializers here, it addresses no device target.
     */
    @Override
    public boolean serializeWithDeviceController(NigelDeviceController controller) throws TSException
    {
        boolean result = false;

        // The cast requires the controller's sender to be a NigelCommandSender; any other sender
        // type throws ClassCastException.
        NigelCommandSender sender = (NigelCommandSender) controller.getCommandSender();

        byte[] pibInfo = this.applyChanges();
        NigelCommandResponse  r = sender.updateNigelBasicPIBInfoPayload(pibInfo);

        result = r.hasErrors();

        return result;
    }
}
