/*
 * RSI reply to a channel set, expecting RSI type 54 and command 129; the empty override skips even
 * the superclass parsing.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMChannelResponse extends NigelCommandResponse {

    @Override
    public int getExpectedRSIType() {
        return 54;
    }

    @Override
    public int getResponseCommand() {
        return 129;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public void processResponseData() {}
}
