/*
 * Handles a reply with response command 62. It runs the base processing and then copies 16 bytes
 * starting at offset 7 into NigelReaderInfoDevicePropertiesSerializer. Each parsed entry is added
 * as a device property. A null or empty buffer skips the parsing.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelReaderInfoDevicePropertiesSerializer;

import java.util.Iterator;
import java.util.Map;

import unnamed.Logger2;

public class NigelGetReaderConfigResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 62;
    }

    @Override
    public void processResponseData() {
        try {
            super.processResponseData();
            // Copy the reader data from the response and initialize a property serializer
            byte[] responseBuffer = getResponseBuffer();
            if (null != responseBuffer && responseBuffer.length > 0) {
                byte[] rawReaderData = new byte[16];
                // This copy needs at least 23 bytes. A 20-byte buffer throws here, the exception
                // is logged, and no properties are added.
                System.arraycopy(responseBuffer, 7, rawReaderData, 0, rawReaderData.length);
                NigelReaderInfoDevicePropertiesSerializer propertiesSerializer =
                        new NigelReaderInfoDevicePropertiesSerializer(rawReaderData, 0, false);
                Map<String, BoundedValue> devicePropertyMap = propertiesSerializer.parseProperties();
                //add the properties to the DevicePropertyManager
                Iterator<Map.Entry<String, BoundedValue>> lOutputValueIterator = devicePropertyMap.entrySet().iterator();
                while (lOutputValueIterator.hasNext()) {
                    Map.Entry<String, BoundedValue> lEntry = lOutputValueIterator.next();
                    addProperty(lEntry.getKey(), lEntry.getValue());
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger2.logException(e);
        }

    }
}
