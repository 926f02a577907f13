/*
 * Sends card data alone as one send-user-data step. It supplies the transfer settings, a fixed
 * 9600 baud, the progress title, and the sync reply bytes.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import unnamed.SerialPort;

public class SerialSendCardDataOperation extends SerialSendAdditionalUserDataOperationBase {

  public SerialSendCardDataOperation(SerialDeviceController deviceController, SerialPort channel) {
    super(deviceController, channel);
  }

  @Override
  public SerialTransmitDataConfiguration createTransmitDataConfiguration() {
    return new SerialTransmitDataConfiguration(188, 32, SerialTransmitDataOperation.DataTransmitType.TRANSMITMAG, SerialTransmitDataOperation.ProgramLockType.MAGDATA, SerialPort.BaudRate.BAUD_RATE_9600);
  }

  @Override public int getOperationTitle() {
    return R.string.SERIAL_PROGRAM_LOCK_SEND_CARD_DATA;
  }

  @Override
  public byte[] getSyncResponseVariants() {
    // None of these reply bytes is shared with the expiration-only or combined operation.
    return new byte[] { (byte) 148, (byte) 149, (byte) 152, (byte) 153};
  }
}
