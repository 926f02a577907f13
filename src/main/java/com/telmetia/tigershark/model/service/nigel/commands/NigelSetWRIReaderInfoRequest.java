/*
 * Sends the given payload as command 89 with a fixed reported length of 18, built as in
 * NigelPayloadCommandRequest.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetWRIReaderInfoRequest extends NigelPayloadCommandRequest {


    public NigelSetWRIReaderInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] data) {
        super(target, address, data);
    }

    @Override
    public int getLength() {
        return 18;
    }

    @Override
    public int getRequestCommand() {
        return 89;
    }
}
