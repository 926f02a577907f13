/*
 * Reads the reply with command code 53. When the base finds no errors, bytes 7 to 34 go to
 * NigelBasicOfflineInfoDevicePropertiesSerializer and each parsed entry becomes a property of this
 * response.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelBasicOfflineInfoDevicePropertiesSerializer;

import java.util.Map;

public class NigelGetBasicOfflineInfoResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 53;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();
        if (hasErrors()) {
            return;
        }
        byte[] buf = getResponseBuffer();
        byte[] devicePropsBuf = new byte[28];
        // The buffer must hold at least 35 bytes here, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(buf, 7, devicePropsBuf, 0, devicePropsBuf.length);
        for (Map.Entry<String, BoundedValue> entry :
                new NigelBasicOfflineInfoDevicePropertiesSerializer(devicePropsBuf)
                        .parseProperties().entrySet()) {
            addProperty(entry.getKey(), entry.getValue());
        }
    }
}
