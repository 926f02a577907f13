/*
 * Parses the reply to an abort-link request, matched as an RSI of type 0x30, into a success flag.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelAbortPIMLinkResponse extends NigelCommandResponse {

    /**
     * Stays false unless processResponseData finds a zero status byte.
     */
    public boolean abortSuccessful;

    public NigelAbortPIMLinkResponse() {
    }

    public boolean isAbortSuccessful() {
        return abortSuccessful;
    }

    @Override
    public boolean isRSI() {
        return true;
    }

    @Override
    public int getExpectedRSIType() {
        return 0x30;
    }

    @Override
    public boolean isResponseValid() {
        return true;
    }

    @Override
    public int getResponseCommand() {
        return 0;
    }

    @Override
    public void processResponseData() {

        byte[] responseBuffer = this.getResponseBuffer();
        // Bit 6 (0x40) of byte 5 is ignored. For example, 0x40 and 0x00 both mask to 0 and mean
        // success, while 0x41 masks to 0x01 and leaves the flag false.
        byte resp = (byte) (responseBuffer[5] & 0xBF);

        if (resp == 0) {
            abortSuccessful = true;
        }
    }
}
