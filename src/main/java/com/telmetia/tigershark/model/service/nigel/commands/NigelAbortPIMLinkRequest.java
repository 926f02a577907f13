/*
 * Builds an abort-link frame whose address byte is the caller's int rather than an enum address,
 * with command type 0x32. The frame carries a length byte of 0 and no command byte or command
 * data.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelAbortPIMLinkRequest extends NigelCommandRequest {

    public final int address2;

    public NigelAbortPIMLinkRequest(int pAddress2) {
        super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE);
        address2 = pAddress2;
    }

    @Override
    public int getRequestCommand() {
        return 0;
    }

    @Override
    public void addAddress() {
        addByte(address2);
    }

    @Override
    public void addLengthAndCommand() {
        // Only the length is written; the base version also writes getRequestCommand(), which is
        // omitted here.
        addByte(getLength());
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public void addCommandData() {
    }

    @Override
    public int getCommandType() {
        return 0x32;
    }
}
