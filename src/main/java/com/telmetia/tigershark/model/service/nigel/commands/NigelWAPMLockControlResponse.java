/*
 * Parses the lock-control reply, which is accepted as valid whatever it contains and is expected
 * as an RSI of type 48. processResponseData reads byte 4 of the response buffer and sets the
 * clutch position that getClutchPosition returns; until then that position is null.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

/**
 * Nigel WAPM Lock Control command response
 */

public class NigelWAPMLockControlResponse extends NigelCommandResponse {

    // Data members
    public ClutchPosition clutchPosition;

    /**
     * Valid clutch positions
     */
    public enum ClutchPosition {
        LOCKED,
        UNLOCKED
    };

    /**
     * WAPM Clutch Position type accessor.
     */
    public ClutchPosition getClutchPosition() {
        return clutchPosition;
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
    public boolean isRSI() {
        return true;
    }

    @Override
    public int getExpectedRSIType() {
        return 48;
    }

    @Override
    public void processResponseData() {
        byte[] responseBuffer = getResponseBuffer();

        clutchPosition = ClutchPosition.LOCKED;
        // Only bit 6 is ignored: 0xFF or 0xBF gives UNLOCKED, while 0xBE, with bit 0 clear, stays
        // LOCKED.
        if ((responseBuffer[4] & 0xBF) == 0xBF) {
            clutchPosition = ClutchPosition.UNLOCKED;
        }
    }
}
