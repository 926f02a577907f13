/*
 * Builds the command-0x53 friendly-door-name request for a target, optionally with an address; its
 * response class reports 0x44.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetFriendlyDoorNameRequest extends NigelCommandRequest {

	public NigelGetFriendlyDoorNameRequest(NigelConstants.TARGET aGroup, NigelConstants.ADDRESS address) {
		super(aGroup,address);
	}

	public NigelGetFriendlyDoorNameRequest(NigelConstants.TARGET controlByte) {
		super(controlByte);
	}

	@Override
	public int getRequestCommand() {
		return 0x53;
	}


}
