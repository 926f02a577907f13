/*
 * Handles an RSI reply of type 54 with response command 130. It copies 11 bytes starting at
 * response offset 5 and hands them to NigelPIMFullConfigDevicePropertiesSerializer. Each parsed
 * entry is then added as a device property. Only after that loop is the PIM type read back from
 * the device properties manager under "PROP_PIM_TYPE".
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelPIMFullConfigDevicePropertiesSerializer;

import java.util.Iterator;
import java.util.Map;

public class NigelGetPIMFullConfigResponse extends NigelCommandResponse {

    public Byte pimType;

    @Override
    public int getExpectedRSIType() {
        return 54;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    /**
     * Call this only after processResponseData has set pimType, because unboxing a null pimType
     * throws NullPointerException.
     */
    public int getPimType() {
        return pimType.intValue();
    }

    @Override
    public int getResponseCommand() {
        return 130;
    }

    @Override
    public void processResponseData() {
        byte[] responseBuffer = getResponseBuffer();
        byte[] tempRawDataBuffer = new byte[11];
        // The response must hold at least 16 bytes (offset 5 plus 11), or arraycopy throws.
        System.arraycopy(responseBuffer, 5, tempRawDataBuffer, 0, tempRawDataBuffer.length);
        NigelPIMFullConfigDevicePropertiesSerializer propertiesSerializer = new NigelPIMFullConfigDevicePropertiesSerializer(tempRawDataBuffer);
        Map<String, BoundedValue> devicePropertyMap = propertiesSerializer.parseProperties();

        //add the properties to the DevicePropertyManager
        Iterator<Map.Entry<String, BoundedValue>> lOutputValueIterator = devicePropertyMap.entrySet().iterator();
        while (lOutputValueIterator.hasNext()) {
            Map.Entry<String, BoundedValue> lEntry = lOutputValueIterator.next();
            addProperty(lEntry.getKey(), lEntry.getValue());
        }
        // The cast expects the stored value to be a Byte. A missing property or a value of another
        // type makes this line throw.
        pimType = ((Byte) getDevicePropertiesManager().getProperty("PROP_PIM_TYPE").getValue());
    }

    public enum PIMType {
        PIM_UNKNOWN,
        PIM_STD,
        PIM_485_MA,
        PIM_485_NW,
        PIM_485_AP,
        PIM_485_IF,
        PIM_485_RS,
        PIM_485_IG,
        PIM_401_STD,
        PIM_485_SBB,
    }
}
