/*
 * Reads the reply with command code 65. When the base finds no errors, the 8 bytes from offset 7
 * go to NigelBasicPIBInfoDevicePropertiesSerializer and each parsed entry becomes a property.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelBasicPIBInfoDevicePropertiesSerializer;

import java.util.Map;

public class NigelGetBasicPIBInfoResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 65;
    }

    public void processResponseData() {
        super.processResponseData();
        if (!hasErrors()) {
            byte[] buf = getResponseBuffer();
            byte[] devicePropsBuf = new byte[8];
            // The buffer must hold at least 15 bytes, or System.arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(buf, 7, devicePropsBuf, 0, devicePropsBuf.length);
            for (Map.Entry<String, BoundedValue> entry :
                    new NigelBasicPIBInfoDevicePropertiesSerializer(devicePropsBuf)
                            .parseProperties().entrySet()) {
                addProperty(entry.getKey(), entry.getValue());
            }
        }
    }
}
