/*
 * Request with command code 53 that adds no data of its own, built for a target alone or for a
 * target and an address.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelEndDataRequest extends NigelCommandRequest {

    public NigelEndDataRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelEndDataRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getRequestCommand() {
        return 53;
    }
}
