package com.telmetia.tigershark.model.service.nigel.commands;

/**
 * Base class for a NigelCommandRequest whose command data is a single byte[] payload.
 * A subclass implements getRequestCommand().
 */

public abstract class NigelPayloadCommandRequest extends NigelCommandRequest {

    public final byte[] payload;

    public NigelPayloadCommandRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] data) {
        super(target, address);
        payload = data;
    }

    @Override
    public void addCommandData() {
        // A subclass returns false here to send the payload without the base command data.
        if (callSuperOnAddCommandData()) {
            super.addCommandData();
        }
        addData(payload);
    }

    public boolean callSuperOnAddCommandData() {
        return true;
    }

    public byte[] getPayload() {
        return payload;
    }

}
