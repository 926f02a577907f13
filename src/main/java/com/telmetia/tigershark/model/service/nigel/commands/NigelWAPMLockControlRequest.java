package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelWAPMLockControlRequest extends NigelCommandRequest {

    // Data members
    public final int deviceAddress;
    public final boolean lockEnabled;

    /**
     * Creates a WAPM lock control request.
     * @param deviceAddress address byte sent in place of the target address.
     * @param lockEnabled true to enable the lock, false to disable it.
     */
    public NigelWAPMLockControlRequest(int deviceAddress, boolean lockEnabled) {
        super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE);
        this.deviceAddress = deviceAddress;
        this.lockEnabled = lockEnabled;

    }

    @Override
    public int getRequestCommand() {
        return 0;
    }

    @Override
    public int getCommandType() {
        return 0x4F;
    }

    @Override
    public int getLength() {
        return 1;
    }

    @Override
    public void addAddress() {
        // Sends deviceAddress instead of the address given to the base constructor.
        addByte(deviceAddress);
    }

    @Override
    public void addLengthAndCommand() {
        // Sends only the length byte. No command byte follows it.
        addByte(getLength());
    }

    @Override
    public void addCommandData() {
        // Enabled sends 0x01 and disabled sends 0x03.
        addByte(lockEnabled ? 0x01 : 0x03);
    }
}
