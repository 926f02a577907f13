/*
 * Requests local info from a target board, optionally at a given address, under command code 99,
 * with command data left to the base class.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelLocalInfoRequest extends NigelCommandRequest {

    public NigelLocalInfoRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelLocalInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getRequestCommand() {
        return 99;
    }
}
