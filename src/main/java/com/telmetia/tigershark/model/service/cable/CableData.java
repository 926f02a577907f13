/*
 * Holds the cable's firmware version, hardware ID, serial number and manufacture date as text,
 * filled in by CableCommandSender as each reply is parsed; each field stays null until its setter
 * is called.
 */
package com.telmetia.tigershark.model.service.cable;

public class CableData {
    public String firmWareVersion;
    public String hardwareId;
    /**
     * Empty when the reply's hex text contained "fffff".
     */
    public String serialNumber;
    /**
     * Formatted as yyyy-MMM-dd, or empty when the reply bytes did not parse as numbers.
     */
    public String manufactureDate;

    public CableData(){
    }

    public String getCableFirmWareVersion() {
        return firmWareVersion;
    }

    public String getCableHardwareId() {
        return hardwareId;
    }

    public String getCableManufactureDate() {
        return manufactureDate;
    }

    public String getCaleSerialNumber() {
        return serialNumber;
    }

    public void setCableFirmWareVersion(String firmWareVersion) {
        this.firmWareVersion = firmWareVersion;
    }

    public void setCableHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    public void setCableManufactureDate(String manufactureDate) {
        this.manufactureDate = manufactureDate;
    }

    public void setCaleSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
