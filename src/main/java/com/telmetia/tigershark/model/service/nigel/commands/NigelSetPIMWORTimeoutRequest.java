/*
 * Sends a one-byte WOR timeout under command type 71 with request command 7, skipping the base
 * command data. It reports a length of 2 and waits six seconds.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMWORTimeoutRequest extends NigelCommandRequest {


    public final byte worTimeout;

    public NigelSetPIMWORTimeoutRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte timeout) {
        super(target, address);
        this.worTimeout = timeout;
    }

    @Override
    public void addCommandData() {
        addByte(worTimeout);
    }

    @Override
    public int getCommandType() {
        return 71;
    }

    @Override
    public int getLength() {
        return 2;
    }

    @Override
    public int getRequestCommand() {
        return 7;
    }

    @Override
    public long getTimeout() {
        return 6000L;
    }
}
