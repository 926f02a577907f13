/*
 * Decodes the 0x8A reply, flagged as RSI type 0x36, into PIM firmware versions and, for the door
 * named in the request, a WAPM type and its versions. Bytes 5 to 11 hold the main and radio
 * versions, and from byte 12 on come 7-byte records, one per door.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetFullFWVersionResponse extends NigelCommandResponse {

	@Override
	public int getResponseCommand() {
		return 0x8A;
	}
	
	
	@Override
	public boolean isRSI() {
		return true;
	}
	
	@Override
	public int getExpectedRSIType() {
		return 0x36;
	}

	@Override
	public void processResponseData() {		
		byte[] buffer = getResponseBuffer();
		byte[] additionalData = new byte[buffer.length];

		byte mainFirmwareMajor = buffer[5];
		byte mainFirmwareMinor = buffer[6];
		byte mainFirmwarePatch = buffer[7];

		byte radioVersionMajor = buffer[8];
		byte radioVersionMinor = buffer[9];
		byte radioFirmwareRevision = buffer[10];

		byte reserved = buffer[11];
		
		if(buffer.length > 12) {
			System.arraycopy(buffer, 12, additionalData, 0, buffer.length - 12); 
		}
		
		addProperty("PROP_PIM_MAIN_FIRMWARE_VERSION", String.format("%d.%d.%d", mainFirmwareMajor, mainFirmwareMinor, mainFirmwarePatch));
		addProperty("PROP_PIM_RADIO_FW_VERSION", String.format("%d.%d%c", radioVersionMajor, radioVersionMinor, radioFirmwareRevision));


		// The cast needs the stored request to be a NigelGetFullFWVersionRequest.
		NigelGetFullFWVersionRequest getFullFWVersionRequest = (NigelGetFullFWVersionRequest) getRequest();
		
		Integer doorNumber = getFullFWVersionRequest.getDoorNumber();
		Integer wapmLowAddress = getFullFWVersionRequest.getWapmLowAddress();
		
		if(doorNumber >= 0) {
			NigelConstants.WAPM_TYPE wapmType;
			
			// The record index is the door's offset from the low address; e.g. door 5 with low
			// address 3 selects additionalData[14..20]: type, three main-firmware bytes, three
			// comm bytes.
			int numDoor = doorNumber - wapmLowAddress;

			try {
				wapmType = NigelConstants.WAPM_TYPE.getWapmTypeByValue(additionalData[numDoor * 7]);

			} catch (ArrayIndexOutOfBoundsException e) {
				// An index outside the array gives WAPM_UNKNOWN, which also skips both version
				// properties.
				wapmType = NigelConstants.WAPM_TYPE.WAPM_UNKNOWN;
			}
			
			addProperty("PROP_WAPM_TYPE", wapmType);
			if(wapmType != NigelConstants.WAPM_TYPE.WAPM_UNKNOWN) {
				addProperty("PROP_MAIN_FIRMWARE_VERSION", String.format("%d.%d.%d", additionalData[numDoor * 7 + 1], additionalData[numDoor * 7 + 2], additionalData[numDoor * 7 + 3]));
				addProperty("PROP_COMM_FIRMWARE_VERSION", String.format("%d.%d%c", additionalData[numDoor * 7 + 4], additionalData[numDoor * 7 + 5], additionalData[numDoor * 7 + 6]));
				
			}
		}
		
	}

}
