/*
 * Turns the 0x45 reply into properties. Unless the base class reports errors, it hands 8 payload
 * bytes to NigelPIMBasicInfoDevicePropertiesSerializer and adds each parsed name with its bounded
 * value.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.functional.parser.BoundedValue;
import com.telmetia.tigershark.model.service.nigel.property_serializers.NigelPIMBasicInfoDevicePropertiesSerializer;

import java.util.Map;

public class NigelGetPIMBasicConfigResponse extends NigelCommandResponse {

	@Override
	public int getResponseCommand() {
		return 0x45;
	}
	
	public static enum PIMOutputType {
		PIMOUTPUTTYPE_PROX,
		PIMOUTPUTTYPE_CLOCKDATA,
		PIMOUTPUTTYPE_AUTOMATIC
	}



	@Override
	public void processResponseData() {
		super.processResponseData();
		if (hasErrors()) {
			return;
		}
		byte buffer[] = getResponseBuffer();
		// 8 bytes of basic configuration follow the header
		byte basicInfo[] = new byte[8];
		// The 8 bytes are buffer offsets 7 to 14; a shorter buffer makes arraycopy throw.
		System.arraycopy(buffer, 7, basicInfo, 0, 8);
		
		NigelPIMBasicInfoDevicePropertiesSerializer parser = new NigelPIMBasicInfoDevicePropertiesSerializer(basicInfo);
		Map<String, BoundedValue> basicInfoParsed = parser.parseProperties();
		
		for(Map.Entry<String, BoundedValue> entry: basicInfoParsed.entrySet()){
			addProperty(entry.getKey(), entry.getValue());
		}
	}

}
