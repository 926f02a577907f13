/*
 * Requests hardware and firmware information with request command 0x3E. All other framing comes
 * from NigelCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelHwFwInfoRequest extends NigelCommandRequest {

    public NigelHwFwInfoRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelHwFwInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getRequestCommand() {
        return 0x3E;
    }

}
