/*
 * Reads the reply with command code 60. On errors it logs the error byte and stops. Otherwise it
 * passes the 16 bytes from offset 8, along with the length held in byte 7, to
 * NigelBasicOnlineInfoDevicePropertiesSerializer and adds each parsed entry as a property.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelBasicOnlineInfoDevicePropertiesSerializer;

import java.util.Map;

import unnamed.Logger2;

public class NigelGetBasicOnlineLockConfigResponse extends NigelCommandResponse {

    public int getResponseCommand() {
        return 60;
    }

    public void processResponseData() {
        super.processResponseData();
        if (hasErrors()) {
            Logger2.log("NG_RECV: Error byte is " + getErrorByte());
            return;
        }
        byte[] buf = getResponseBuffer();
        // Masked to 0-255 so a length byte above 127 does not turn negative.
        int debitMsgDength = buf[7] & 255;
        byte[] debitMsgBuf = new byte[16];
        System.arraycopy(buf, 8, debitMsgBuf, 0, debitMsgBuf.length);
        for (Map.Entry<String, BoundedValue> entry :
                new NigelBasicOnlineInfoDevicePropertiesSerializer(
                        debitMsgBuf, debitMsgDength).parseProperties().entrySet()) {
            addProperty(entry.getKey(), entry.getValue());
        }
    }
}
