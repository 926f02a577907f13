/*
 * Requests reader configuration with request command 75. All other framing comes from
 * NigelCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelGetReaderConfigRequest extends NigelCommandRequest {

    public NigelGetReaderConfigRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelGetReaderConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getRequestCommand() {
        return 75;
    }
}
