/*
 * Sends the given payload as command 79 with a fixed reported length of 10. The data is laid out
 * as in NigelPayloadCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetBasicPIBInfoRequest extends NigelPayloadCommandRequest {

    public NigelSetBasicPIBInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] data) {
        super(target, address, data);
    }

    @Override
    public int getLength() {
        return 10;
    }

    @Override
    public int getRequestCommand() {
        return 79;
    }

}
