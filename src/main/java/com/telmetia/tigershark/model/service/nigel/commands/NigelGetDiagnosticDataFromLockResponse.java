package com.telmetia.tigershark.model.service.nigel.commands;

import java.util.Arrays;

/**
 * The response to requesting diagnostic data from the lock. Contains a block of
 * data together with the id of that block.
 **/

public class NigelGetDiagnosticDataFromLockResponse extends NigelCommandResponse {

	public int blockId;
	public byte[] blockData;

	public byte[] getBlockData() {
		return blockData;
	}

	public int getBlockId() {
		return blockId;
	}

	@Override
	public int getNumberOfBytesForDataLengthField() {
		
		// A 0xFD type byte at index 2 marks a two-byte data length field (bytes 3 and 4); any
		// other value means a one-byte length at byte 3.
		if((getResponseBuffer()[2] & 0xFF) == 0xFD) {
			return 0x02;
		} else {
			return 0x01;
			
		}
		
	}
	
	@Override
	public int getResponseCommand() {
		return 0x68;
	}

	@Override
	public void processResponseData() {
		super.processResponseData();

			if(!hasErrors()) {
				
				byte[] buffer = getResponseBuffer();
				
				if(buffer[2] == (byte)0x7D && buffer.length >= 9) {
					this.blockId = buffer[8] << 8 | ((buffer[7] & 0xFF));
					// Byte 3 minus 5 is the data length; for example 0x15 gives 16 bytes, so end =
					// 25, capped at the buffer length.
					int end = Math.min(buffer.length, (int)(buffer[3]- 0x05 & 0xFF) + 9);
					this.blockData = Arrays.copyOfRange(buffer, 9, end);
					
				} else if(buffer[2] == (byte)0xFD && buffer.length >= 10) {
					this.blockId = buffer[9] << 8 | ((buffer[8] & 0xFF));
					// Bytes 3 and 4 form a 16-bit length, with byte 4 as the high byte, less 5;
					// 0x05 and 0x01 give 256, so end = 266.
					int end = Math.min(buffer.length, (int)((((buffer[4] & 0xFF) << 8 | (buffer[3] & 0xFF)) - 0x05) + 10));
					this.blockData = Arrays.copyOfRange(buffer, 10, end);
				} else {
					this.blockId = 0;
				}
				
				this.blockId  = blockId & 0xFFFF;
				
			}
		
	}



}
