/*
 * Reads the 8-byte challenge from a command-58 reply after the base class has processed the
 * response.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelAuthenticationChallengeResponse extends NigelCommandResponse {

    public String lockAuth;

    public NigelAuthenticationChallengeResponse() {

    }

    @Override
    public int getResponseCommand() {
        return 58;
    }

    @Override
    public void processResponseData() {
        super.processResponseData();

        byte[] responseBuffer = this.getResponseBuffer();

        // Decodes bytes 7 to 14 with the platform default charset. A buffer shorter than 15 bytes
        // throws IndexOutOfBoundsException.
        lockAuth = new String(responseBuffer, 7, 8);
    }

    public String getLockAuth() {
        return lockAuth;
    }

    public void setLockAuth(String lockAuth) {
        this.lockAuth = lockAuth;
    }
}
