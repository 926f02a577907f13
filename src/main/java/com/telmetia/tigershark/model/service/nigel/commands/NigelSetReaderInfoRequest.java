/*
 * Sends reader info as command 76 with a fixed reported length of 18.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetReaderInfoRequest extends NigelCommandRequest {

    public final byte[] readerInfo;

    public NigelSetReaderInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte[] data) {
        super(target, address);
        readerInfo = data;
    }

    @Override
    public void addCommandData() {
        // The target's value byte is written in place of the base command data, and readerInfo
        // follows it.
        addByte(getTarget().getValue());
        addData(readerInfo);
    }

    @Override
    public int getLength() {
        return 18;
    }

    @Override
    public int getRequestCommand() {
        return 76;
    }
}
