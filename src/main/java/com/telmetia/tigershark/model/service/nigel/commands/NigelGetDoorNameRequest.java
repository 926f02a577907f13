/*
 * Builds the command-0x31 door-name request for a target, optionally with an address;
 * NigelGetDoorNameResponse reports the same code.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetDoorNameRequest extends NigelCommandRequest {

	public NigelGetDoorNameRequest(NigelConstants.TARGET aGroup, NigelConstants.ADDRESS address) {
		super(aGroup, address);
	}

	public NigelGetDoorNameRequest(NigelConstants.TARGET controlByte) {
		super(controlByte);
	}

	@Override
	public int getRequestCommand() {
		return 0x31;
	}

}
