/*
 * Links to a PIM at an int address on the single-PCB target under command type 69. The link
 * address takes the place of the usual address byte. The frame then holds only a zero length byte,
 * with no command code or command data.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMLinkRequest extends NigelCommandRequest {

    public final int linkAddress;

    public NigelSetPIMLinkRequest(int address) {
        super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE);
        linkAddress = address;
    }

    @Override
    public void addAddress() {
        // ADDRESS_NOT_APPLICABLE is passed to the base, and the link address is written here in
        // place of the usual address.
        addByte(linkAddress);
    }

    @Override
    public void addCommandData() {

    }

    @Override
    public void addLengthAndCommand() {
        addByte(getLength());
    }

    @Override
    public int getCommandType() {
        return 69;
    }

    @Override
    public int getLength() {
        return 0;
    }

    @Override
    public int getRequestCommand() {
        return 0;
    }
}
