/*
 * Decodes an RSI reply of type 48 that is always treated as valid. Three bytes at offsets 4, 5 and
 * 6 hold status, flag and input bits. These are split into WAPM lock properties, and only the
 * link-mode flag is also kept in a field.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import unnamed.Logger2;

public class NigelGetWAPMStartPollingResponse extends NigelCommandResponse {
    public boolean linkModeEnabled;

    @Override
    public int getExpectedRSIType() {
        return 48;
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
    public int getResponseCommand() {
        return 0;
    }

    public boolean isLinkModeEnabled() {
        return linkModeEnabled;
    }

    @Override
    public void processResponseData() {
        byte lStatusByte = 0x0;
        byte lFlagByte = 0x0;
        byte lInputByte = 0x0;
        byte[] lResponseBuffer = getResponseBuffer();
        // Any read failure, including a null buffer, is logged, and the bytes not yet read stay 0.
        // For example, a 5-byte buffer yields a real status byte with zero flag and input bytes.
        try {
            lStatusByte = lResponseBuffer[4];
            lFlagByte = lResponseBuffer[5];
            lInputByte = lResponseBuffer[6];

        } catch (Exception pException) {
            Logger2.logException(pException,
                    "exception occured during parsing WAPM polling response");
        }
        // Status bits are decoded as follows: bit 0 is tamper, bit 1 is battery, bit 2 is
        // communication loss and bit 5 is the motor. A status byte of 0x23 gives motor 1, tamper
        // 1, battery 1 and communication loss false.
        int lMotorRunStatus = (lStatusByte & 0x20) >> 5;
        int lTamperStatus = lStatusByte & 0x1;
        int lBatteryStatus = (lStatusByte & 0x2) >> 1;
        boolean lCommunicationLossStatus = ((lStatusByte & 0x4) >> 2) > 0;
        // Bit 6 of the flag byte sets linkModeEnabled, so 0x40 gives true.
        linkModeEnabled = ((lFlagByte & 0x40) >> 6) > 0;
        // Input bits are decoded as follows: bit 2 is door position, bit 4 is exit and bit 5 is
        // entry. An input byte of 0x24 gives door position 1, exit 0 and entry bit 1.
        int lDoorPositionStatus = (lInputByte & 0x4) >> 2;
        int lExitSwitchStatus = (lInputByte & 0x10) >> 4;
        int lEntrySwitchStatus = (lInputByte & 0x20) >> 5;

        addProperty("PROP_WAPM_LOCK_MOTOR", lMotorRunStatus);
        addProperty("PROP_WAPM_LOCK_READER_TAMPER", lTamperStatus);
        addProperty("PROP_WAPM_LOCK_BATTERY", lBatteryStatus);
        addProperty("PROP_WAPM_RF_COMMUNICATION_LOSS", lCommunicationLossStatus);
        addProperty("PROP_WAPM_LOCK_DOOR_POSITION", lDoorPositionStatus);
        addProperty("PROP_WAPM_LOCK_EXIT_REQUEST", lExitSwitchStatus);
        // The entry value is inverted before storing, so an entry bit of 1 is stored as 0.
        addProperty("PROP_WAPM_LOCK_ENTER_REQUEST", lEntrySwitchStatus == 0 ? 1 : 0);
    }
}
