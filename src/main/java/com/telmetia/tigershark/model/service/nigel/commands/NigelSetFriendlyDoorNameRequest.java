/*
 * Sends a door name as command 96 in a fixed 128-byte US-ASCII field placed after the base command
 * data. getAddress always returns the offline address, whatever address the constructor received.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.nio.charset.Charset;
import java.util.Arrays;

public class NigelSetFriendlyDoorNameRequest extends NigelCommandRequest {

    public final String doorName;


    public NigelSetFriendlyDoorNameRequest(NigelConstants.TARGET target, String name) {
        super(target);
        doorName = name;
    }

    public NigelSetFriendlyDoorNameRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, String name) {
        super(target, address);
        doorName = name;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();

        // The field starts zero-filled, so shorter names are padded with zero bytes, and names of
        // 128 bytes or more are cut to exactly 128. String.getBytes replaces characters outside
        // ASCII with '?'.
        byte[] data = new byte[128];
        byte[] nameData = doorName.getBytes(Charset.forName("US-ASCII"));
        if (nameData.length >= 128) {
            nameData = Arrays.copyOf(nameData, 128);
        }
        System.arraycopy(nameData, 0, data, 0, nameData.length);

        addData(data);
    }

    @Override
    public NigelConstants.ADDRESS getAddress() {
        return NigelConstants.ADDRESS.OFFLINE_ADDRESS;
    }

    @Override
    public int getLength() {
        // Adds the fixed 128-byte name field to the base length.
        return super.getLength() + 128;
    }

    @Override
    public int getRequestCommand() {
        return 96;
    }
}
