/*
 * Turns a command-59 reply into a pass/fail flag once the base class has processed the response.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelAuthenticationResultResponse extends NigelCommandResponse {

    public boolean authSuccess;

    public NigelAuthenticationResultResponse() {
    }

    @Override
    public int getResponseCommand() {
        return 59;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();

        byte[] responseBuffer = this.getResponseBuffer();

        // Success requires both no errors from the base processing and a nonzero byte 7. An error
        // always yields false, whatever byte 7 holds.
        authSuccess = !hasErrors() && responseBuffer[7] != 0;
    }

    public boolean isAuthSuccess() {
        return authSuccess;
    }

    public void setAuthSuccess(boolean authSuccess) {
        this.authSuccess = authSuccess;
    }
}
