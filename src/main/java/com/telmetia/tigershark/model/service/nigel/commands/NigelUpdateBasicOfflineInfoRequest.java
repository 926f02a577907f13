/*
 * Payload request with request command 0x3D and a declared length of 30. The target, address and
 * payload pass unchanged to NigelPayloadCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelUpdateBasicOfflineInfoRequest extends NigelPayloadCommandRequest {

    public NigelUpdateBasicOfflineInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] payload) {
        super(target, address, payload);
    }

    @Override
    public int getRequestCommand(){
        return 0x3D;
    }

    @Override
    public int getLength(){
        return 30;
    }
}
