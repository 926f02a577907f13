/*
 * Sends the given payload as command 87. getLength reports 32 whatever the payload's size.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelCT5000UpdateBasicOfflineInfoRequest extends NigelPayloadCommandRequest {

    public NigelCT5000UpdateBasicOfflineInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS
            address, byte[] payload) {
        super(target, address, payload);
    }

    @Override
    public int getRequestCommand() {
        return 87;
    }

    @Override
    public int getLength() {
        return 32;
    }
}
