/*
 * Sends the given payload as command 85 with a fixed reported length of 10, built as in
 * NigelPayloadCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMBasicInfoRequest extends NigelPayloadCommandRequest {

    public NigelSetPIMBasicInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] data) {
        super(target, address, data);
    }

    @Override
    public int getLength() {
        return 10;
    }

    @Override
    public int getRequestCommand() {
        return 85;
    }

}
