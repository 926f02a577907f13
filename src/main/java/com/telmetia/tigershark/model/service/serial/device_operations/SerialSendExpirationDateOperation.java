/*
 * Sends expiration dates alone as one send-user-data step. It supplies the transfer settings, a
 * fixed 9600 baud, the progress title, and the sync reply bytes.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import unnamed.SerialPort;

public class SerialSendExpirationDateOperation extends SerialSendAdditionalUserDataOperationBase {

  public SerialSendExpirationDateOperation(SerialDeviceController deviceController, SerialPort channel) {
    super(deviceController, channel);
  }

  @Override
  public SerialTransmitDataConfiguration createTransmitDataConfiguration() {
    return new SerialTransmitDataConfiguration(63, 32, SerialTransmitDataOperation.DataTransmitType.TRANSMITEXP, SerialTransmitDataOperation.ProgramLockType.EXPDATA, SerialPort.BaudRate.BAUD_RATE_9600);
  }

  @Override public int getOperationTitle() {
    return R.string.SERIAL_PROGRAM_LOCK_SEND_EXPIRATION_DATES;
  }

  @Override
  public byte[] getSyncResponseVariants() {
    // None of these reply bytes is shared with the card-only or combined operation.
    return new byte[] { (byte) 150, (byte) 151, (byte) 154, (byte) 155};
  }
}
