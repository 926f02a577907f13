/*
 * Builds the command-0x32 diagnostic-info request for a target, optionally with an address; the
 * matching response class also reports 0x32.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetDiagnosticInfoRequest extends NigelCommandRequest {

	public NigelGetDiagnosticInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
		super(target, address);
	}

	public NigelGetDiagnosticInfoRequest(NigelConstants.TARGET target) {
		super(target);
	}

	@Override
	public int getRequestCommand() {
		return 0x32;
	}

}
