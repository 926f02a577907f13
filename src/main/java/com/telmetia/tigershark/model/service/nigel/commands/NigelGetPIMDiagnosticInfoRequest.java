/*
 * Builds the command-0x50 PIM diagnostic-info request for a target, optionally with an address,
 * passing both straight to NigelCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetPIMDiagnosticInfoRequest extends NigelCommandRequest {

	public NigelGetPIMDiagnosticInfoRequest(NigelConstants.TARGET aGroup, NigelConstants.ADDRESS address) {
		super(aGroup, address);
	}

	public NigelGetPIMDiagnosticInfoRequest(NigelConstants.TARGET controlByte) {
		super(controlByte);
	}

	@Override
	public int getRequestCommand() {
		return 0x50;
	}


}
