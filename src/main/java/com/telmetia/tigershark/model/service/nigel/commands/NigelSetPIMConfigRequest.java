/*
 * Sends a PIM configuration payload under command type 119. The frame carries a length byte of 6
 * and the payload, with no command byte and no base command data. A six-second timeout applies.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMConfigRequest extends NigelPayloadCommandRequest {

    public NigelSetPIMConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] data) {
        super(target, address, data);
    }

    @Override
    public void addCommandData() {
        addData(getPayload());
    }

    @Override
    public void addLengthAndCommand() {
        // Only the length is written, so the request command 0 never reaches the buffer.
        addByte(getLength());
    }

    @Override
    public boolean callSuperOnAddCommandData() {
        return false;
    }

    @Override
    public int getCommandType() {
        return 119;
    }

    @Override
    public int getLength() {
        return 6;
    }

    @Override
    public int getRequestCommand() {
        return 0;
    }

    @Override
    public long getTimeout() {
        return 6000L;
    }


}
