/*
 * Holds the settings for one paged data transfer: the source buffer, page count and page size,
 * transmit type, program type, baud rate and a begin-immediately flag. SerialTransmitDataOperation
 * reads the buffer, page size and transmit type to cut pages, and calls getFillByte to pad pages
 * that run past the end of the buffer. Fields are public and also have getters and setters, so
 * both routes change the same state.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import unnamed.SerialPort;

public class SerialTransmitDataConfiguration {
    /**
     * Null after the buffer-less constructors. It must be set through setDataBuffer before pages
     * are read, because getDataPage reads its length.
     */
    public byte[] dataBuffer;
    /**
     * The transfer loop ends once the current page index, low byte plus wrap count times 256,
     * reaches this value and that page was sent.
     */
    public int numberOfPages;
    public int pageSize;

    public SerialTransmitDataOperation.DataTransmitType transmitType;
    public SerialPort.BaudRate baudRate;

    public SerialTransmitDataOperation.ProgramLockType programLockType;
    public boolean shouldBeginImmediately;

    public SerialTransmitDataConfiguration() {
    }

    /**
     * The other constructors delegate here, defaulting the buffer to null and
     * shouldBeginImmediately to false.
     */
    public SerialTransmitDataConfiguration(byte[] dataBuffer, int numberOfPages, int pageSize, SerialTransmitDataOperation.DataTransmitType transmitType,
                                           SerialTransmitDataOperation.ProgramLockType programLockType, SerialPort.BaudRate baudRate, boolean shouldBeginImmediately) {
        this.dataBuffer = dataBuffer;
        this.numberOfPages = numberOfPages;
        this.pageSize = pageSize;
        this.transmitType = transmitType;
        this.programLockType = programLockType;
        this.baudRate = baudRate;
        this.shouldBeginImmediately = shouldBeginImmediately;
    }

    public SerialTransmitDataConfiguration(byte[] dataBuffer, int numberOfPages, int pageSize,
                                           SerialTransmitDataOperation.DataTransmitType transmitType, SerialTransmitDataOperation.ProgramLockType programLockType,
                                           SerialPort.BaudRate baudRate) {
        this(dataBuffer, numberOfPages, pageSize, transmitType, programLockType, baudRate, false);
    }

    public SerialTransmitDataConfiguration(int numberOfPages, int pageSize, SerialTransmitDataOperation.DataTransmitType transmitType,
                                           SerialTransmitDataOperation.ProgramLockType programLockType, SerialPort.BaudRate baudRate, boolean shouldBeginImmediately) {
        this(null, numberOfPages, pageSize, transmitType, programLockType, baudRate, shouldBeginImmediately);
    }

    public SerialTransmitDataConfiguration(int numberOfPages, int pageSize, SerialTransmitDataOperation.DataTransmitType transmitType,
                                           SerialTransmitDataOperation.ProgramLockType programLockType, SerialPort.BaudRate baudRate) {
        this(null, numberOfPages, pageSize, transmitType, programLockType, baudRate);
    }

    public SerialPort.BaudRate getBaudRate() {
        return baudRate;
    }

    public byte[] getDataBuffer() {
        return dataBuffer;
    }

    /**
     * Pad byte for pages past the buffer end: 0 for void-list, SMT-void and 1000-series time-zone
     * transfers, and 0xFF for every other transmit type. A null transmit type makes the switch
     * throw NullPointerException.
     */
    public byte getFillByte() {
        int fillByte;
        switch (this.getTransmitType()) {
            case TRANSMITVOIDLIST:
            case TRANSMITSMTVOID:
            case TRANSMITTIMEZONE1000:
                fillByte = 0;
                break;
            default:
                fillByte = 255;
        }

        return (byte) fillByte;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public SerialTransmitDataOperation.ProgramLockType getProgramLockType() {
        return programLockType;
    }

    public SerialTransmitDataOperation.DataTransmitType getTransmitType() {
        return transmitType;
    }

    public boolean isShouldBeginImmediately() {
        return shouldBeginImmediately;
    }

    public void setBaudRate(SerialPort.BaudRate baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBuffer(byte[] dataBuffer) {
        this.dataBuffer = dataBuffer;
    }

    public void setNumberOfPages(int numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProgramLockType(SerialTransmitDataOperation.ProgramLockType programLockType) {
        this.programLockType = programLockType;
    }

    public void setShouldBeginImmediately(boolean shouldBeginImmediately) {
        this.shouldBeginImmediately = shouldBeginImmediately;
    }

    public void setTransmitType(SerialTransmitDataOperation.DataTransmitType transmitType) {
        this.transmitType = transmitType;
    }
}
