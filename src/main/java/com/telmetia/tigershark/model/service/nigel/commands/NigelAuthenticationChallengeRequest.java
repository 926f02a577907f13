/*
 * Requests an authentication challenge with command 68, sending only the base sub-command/target
 * byte. The one-argument constructor uses the base default address for the target.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelAuthenticationChallengeRequest extends NigelCommandRequest {
    public NigelAuthenticationChallengeRequest(NigelConstants.TARGET target) {
        super(target);
    }

    public NigelAuthenticationChallengeRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address) {
        super(target, address);
    }

    @Override
    public int getRequestCommand() {
        return 68;
    }
}
