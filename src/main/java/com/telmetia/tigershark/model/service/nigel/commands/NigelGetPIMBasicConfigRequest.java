/*
 * Builds the command-0x54 basic-configuration request for a target, optionally with an address;
 * its response class reports 0x45.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetPIMBasicConfigRequest extends NigelCommandRequest {

	public NigelGetPIMBasicConfigRequest(NigelConstants.TARGET aGroup, NigelConstants.ADDRESS address) {
		super(aGroup, address);
	}

	public NigelGetPIMBasicConfigRequest(NigelConstants.TARGET controlByte) {
		super(controlByte);
	}

	@Override
	public int getRequestCommand() {
		return 0x54;
	}


}
