/*
 * Request with command code 51 (START_NIGEL_DATA_XFER_COMMAND) that appends one encryption byte
 * after the base command data.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelDataTransferRequest extends NigelCommandRequest {
    public final NigelConstants.EncryptionType encryptionType;

    public NigelDataTransferRequest(NigelConstants.TARGET target, NigelConstants.EncryptionType encryptionType, NigelConstants.SUB_COMMAND subCommand) {
        // A single-PCB target gets address 170; every other target, TARGET_INVALID included, gets
        // 0.
        super(target, target == NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD ? NigelConstants.ADDRESS.ONLINE_ADDRESS : NigelConstants.ADDRESS.OFFLINE_ADDRESS);
        setSubCommand(subCommand);
        this.encryptionType = encryptionType;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();

        // The ordinal is the wire value, and getLength's +1 counts this byte.
        addByte(encryptionType.ordinal());
    }

    @Override
    public int getLength() {
        return super.getLength() + 1;
    }

    @Override
    public int getRequestCommand() {
        return NigelConstants.START_NIGEL_DATA_XFER_COMMAND;
    }
}
