/*
 * Describes the reply to the set-configuration request. It is expected as an RSI of type 54 with
 * response command 0x84, and processResponseData has no data to read.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetWapmConfigResponse extends NigelCommandResponse {

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public int getExpectedRSIType() {
        return 54;
    }

    @Override
    public int getResponseCommand() {
        return 0x84;
    }

    @Override
    public void processResponseData() {
        // The response carries no data to process
    }
}
