/*
 * Handles a reply with response command 71, and only when the base processing reports no errors.
 * It copies 16 bytes starting at offset 7 into NigelWRIReaderInfoDevicePropertiesSerializer. Each
 * parsed entry is added as a device property.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelWRIReaderInfoDevicePropertiesSerializer;

import java.util.Map;

public class NigelGetWRIReaderInfoResponse extends NigelCommandResponse {

    @Override
    public int getResponseCommand() {
        return 71;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();

        if (!this.hasErrors()) {
            byte[] lResponseBuffer = getResponseBuffer();
            byte[] readerDataBuffer = new byte[16];
            // The buffer must hold at least 23 bytes. This copy is not guarded, so a shorter
            // buffer throws out of the method.
            System.arraycopy(lResponseBuffer, 7, readerDataBuffer, 0, readerDataBuffer.length);

            NigelWRIReaderInfoDevicePropertiesSerializer propertiesSerializer = new NigelWRIReaderInfoDevicePropertiesSerializer(readerDataBuffer);
            Map<String, BoundedValue> readerInfoData = propertiesSerializer.parseProperties();
            for (Map.Entry<String, BoundedValue> entry : readerInfoData.entrySet()) {
                addProperty(entry.getKey(), entry.getValue());
            }
        }

    }
}
