/*
 * Handles an RSI reply of type 54 with response command 133. It copies 32 bytes starting at offset
 * 6 and takes the door number and WAPM type from the originating request. Both are passed to
 * NigelWAPMDevicePropertiesSerializer, and each parsed entry is added as a device property.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelWAPMDevicePropertiesSerializer;

import java.util.Iterator;
import java.util.Map;

import unnamed.Logger2;

public class NigelGetWAPMConfigResponse extends NigelCommandResponse {

    public enum LockInterfaceFormat {
        LOCK_INTERFACE_FORMAT_INVALID,
        LOCK_INTERFACE_FORMAT_WIEGAND,
        LOCK_INTERFACE_FORMAT_MAGNETIC
    }

    @Override
    public int getExpectedRSIType() {
        return 54;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public int getResponseCommand() {
        return 133;
    }

    @Override
    public void processResponseData() {
        byte[] responseBuffer = getResponseBuffer();
        byte[] tempRawDataBuffer = new byte[32];
        // The response must hold at least 38 bytes (offset 6 plus 32), or arraycopy throws.
        System.arraycopy(responseBuffer, 6, tempRawDataBuffer, 0, tempRawDataBuffer.length);
        // The originating request must be a NigelGetWAPMConfigRequest, or this cast throws
        // ClassCastException.
        NigelGetWAPMConfigRequest lRequest = (NigelGetWAPMConfigRequest) getRequest();
        Integer doorNumber = 0;
        NigelConstants.WAPM_TYPE lWapmType = null;
        // When there is no originating request, the serializer receives door 0 and a null WAPM
        // type.
        if (lRequest != null) {
            doorNumber = lRequest.getDoorNumber();
            lWapmType = lRequest.getWapmType();
        }
        Logger2.log("wapmType:" + lWapmType);
        NigelWAPMDevicePropertiesSerializer propertiesSerializer = new NigelWAPMDevicePropertiesSerializer(tempRawDataBuffer, doorNumber, lWapmType);
        Map<String, BoundedValue> devicePropertyMap = propertiesSerializer.parseProperties();
        //add the properties to the DevicePropertyManager
        Iterator<Map.Entry<String, BoundedValue>> lOutputValueIterator = devicePropertyMap.entrySet().iterator();
        while (lOutputValueIterator.hasNext()) {
            Map.Entry<String, BoundedValue> lEntry = lOutputValueIterator.next();
            addProperty(lEntry.getKey(), lEntry.getValue());
        }
    }
}
