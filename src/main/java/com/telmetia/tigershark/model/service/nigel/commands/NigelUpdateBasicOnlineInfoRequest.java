/*
 * Payload request with request command 0x47 and a declared length of 18. The target, address and
 * payload pass unchanged to NigelPayloadCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelUpdateBasicOnlineInfoRequest extends NigelPayloadCommandRequest {

    public NigelUpdateBasicOnlineInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] payload) {
        super(target, address, payload);
    }

    @Override
    public int getRequestCommand(){
        return 0x47;
    }

    @Override
    public int getLength(){
        return 18;
    }
}
