/*
 * RSI reply to a link request, type 48, always treated as valid. The link counts as successful
 * when bit 0x40 of byte 5 is set.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetPIMLinkResponse extends NigelCommandResponse {

    public boolean linkSuccessful;

    @Override
    public int getExpectedRSIType() {
        return 48;
    }

    @Override
    public int getResponseCommand() {
        return 0;
    }

    public boolean isLinkSuccessful() {
        return linkSuccessful;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public boolean isResponseValid() {
        return true;
    }

    @Override
    public synchronized void processResponseData() {
        byte[] response = getResponseBuffer();
        // For example, 0x41 sets linkSuccessful and 0x01 leaves it as it was. Nothing here clears
        // the flag, and superclass parsing is not run.
        if ((response[5] & 0x40) == 0x40) {
            linkSuccessful = true;
        }
    }
}
