/*
 * Request with command 0x48 and a declared length of 3 that carries a new RS485 address byte for
 * the receiving device.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class UpdateNigelRS485AddressRequest extends NigelCommandRequest {
    public final byte newAddress;

    public UpdateNigelRS485AddressRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS receivingAddress, byte newAddress) {
        super(target, receivingAddress);
        this.newAddress = newAddress;
    }

    @Override
    public int getRequestCommand() {
        return 0x48;
    }

    @Override
    public int getLength() {
        return 3;
    }

    @Override
    public void addCommandData() {
        // The parent's command data is written first, so newAddress comes after any bytes the
        // parent adds.
        super.addCommandData();
        addByte(this.newAddress);
    }
}
