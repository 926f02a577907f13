/*
 * Reads the reply with command code 70. When the base finds no errors, the 32 bytes from offset 7
 * go to NigelCT5000BasicOfflineInfoDevicePropertiesSerializer and each parsed entry becomes a
 * property.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelCT5000BasicOfflineInfoDevicePropertiesSerializer;

import java.util.Map;

public class NigelGetCT5000BasicOfflineInfoResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 70;
    }

    public void processResponseData() {
        super.processResponseData();
        if (hasErrors()) {
            return;
        }
        byte[] buf = getResponseBuffer();
        byte[] devicePropsBuf = new byte[32];
        // The buffer must hold at least 39 bytes, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(buf, 7, devicePropsBuf, 0, devicePropsBuf.length);
        for (Map.Entry<String, BoundedValue> entry :
                new NigelCT5000BasicOfflineInfoDevicePropertiesSerializer(devicePropsBuf)
                        .parseProperties().entrySet()) {
            addProperty(entry.getKey(), entry.getValue());
        }
    }
}
