/*
 * An authentication result request that sends its string payload under command code 67 instead of
 * the parent's code.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSendAuthenticationHashRequest extends NigelAuthenticationResultRequest {

    public NigelSendAuthenticationHashRequest(NigelConstants.TARGET target, String payload) {
        super(target, payload);
    }

    public NigelSendAuthenticationHashRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, String payload) {
        super(target, address, payload);
    }

    @Override
    public int getRequestCommand() {
        return 67;
    }

}
