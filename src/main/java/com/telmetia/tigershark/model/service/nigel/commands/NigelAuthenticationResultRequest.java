/*
 * Sends the authentication answer as command 69, followed by exactly 32 bytes of authData after
 * the base sub-command/target byte.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.nio.charset.Charset;

public class NigelAuthenticationResultRequest extends NigelCommandRequest {
    public final String authData;

    public NigelAuthenticationResultRequest(NigelConstants.TARGET target, String pAuthData) {
        super(target);
        authData = pAuthData;
    }

    public NigelAuthenticationResultRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, String pAuthData) {
        super(target, address);
        authData = pAuthData;
    }

    @Override
    public int getRequestCommand() {
        return 69;
    }

    @Override
    public int getLength() {
        // Base 2 plus 32 auth bytes gives a length byte of 34.
        return super.getLength() + 32;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();

        Charset utf8 = Charset.forName("UTF-8");
        // authData must encode to at least 32 UTF-8 bytes, or the loop throws
        // ArrayIndexOutOfBoundsException. Any bytes beyond the 32nd are not sent.
        byte[] authBytes = authData.getBytes(utf8);

        // add the auth data
        for (int i = 0; i < 32; i++) {
            addByte(authBytes[i]);
        }
    }
}
