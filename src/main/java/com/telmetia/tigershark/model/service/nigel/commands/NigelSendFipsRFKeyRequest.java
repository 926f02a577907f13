/*
 * Sends an RF key as command 106. Every byte of rfKey is appended after the base command data,
 * with a fixed reported length of 18 and a six-second timeout.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public final class NigelSendFipsRFKeyRequest extends NigelCommandRequest {

    public final byte[] rfKey;

    public NigelSendFipsRFKeyRequest(NigelConstants.TARGET target, byte[] payload) {
        super(target);
        this.rfKey = payload;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();
        // Every byte of rfKey is appended, and getLength reports 18 regardless of the array's
        // size.
        for (byte b : this.rfKey) {
            addByte(b);
        }
    }

    @Override
    public int getLength() {
        return 18;
    }

    @Override
    public int getRequestCommand() {
        return 106;
    }

    @Override
    public long getTimeout() {
        return 6000L;
    }
}
