/*
 * Sets a PIM channel using command type 71 and request command 1, with a fixed length of 2 and a
 * six-second timeout.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMChannelRequest extends NigelCommandRequest {

    public final byte channel;

    public NigelSetPIMChannelRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, byte channel) {
        super(target, address);
        this.channel = channel;
    }

    @Override
    public void addCommandData() {
        // The base addCommandData is not called, so the channel is the only command data byte.
        addByte(channel);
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
        return 1;
    }

    @Override
    public long getTimeout() {
        return 6000L;
    }
}
