/*
 * Sends one configuration value as command 102, after the base command data, with a fixed reported
 * length of 3.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class NigelSetCO220ConfigurationInfoRequest extends NigelCommandRequest {

    public final int configValue;

    public NigelSetCO220ConfigurationInfoRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int config) {
        super(target, address);
        this.configValue = config;
    }

    @Override
    public void addCommandData() {
        super.addCommandData();
        addByte(configValue);
    }


    @Override
    public int getLength() {
        return 3;
    }

    @Override
    public int getRequestCommand() {
        return 102;
    }
}
