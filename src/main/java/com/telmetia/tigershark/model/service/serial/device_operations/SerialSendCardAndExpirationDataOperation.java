/*
 * Sends card data together with expiration dates as one send-user-data step. It supplies the
 * transfer settings, a fixed 9600 baud, the progress title, and the reply bytes accepted during
 * sync.
 */
package com.telmetia.tigershark.model.service.serial.device_operations;

import com.telmetia.tigershark.R;
import com.telmetia.tigershark.model.service.serial.SerialDeviceController;

import unnamed.SerialPort;

public class SerialSendCardAndExpirationDataOperation extends SerialSendAdditionalUserDataOperationBase {

  public SerialSendCardAndExpirationDataOperation(SerialDeviceController deviceController, SerialPort channel) {
    super(deviceController, channel);
  }

  @Override
  public SerialTransmitDataConfiguration createTransmitDataConfiguration() {
    return new SerialTransmitDataConfiguration(252, 32, SerialTransmitDataOperation.DataTransmitType.TRANSMITMAGEXP, SerialTransmitDataOperation.ProgramLockType.MAGEXPDATA, SerialPort.BaudRate.BAUD_RATE_9600);
  }

  @Override public int getOperationTitle() {
    return R.string.SERIAL_PROGRAM_LOCK_SEND_CARD_DATA_AND_EXPIRATION_DATES;
  }

  @Override
  public byte[] getSyncResponseVariants() {
    // None of these reply bytes is shared with the card-only or expiration-only operation.
    return new byte[] { (byte) 142, (byte) 143, (byte) 146, (byte) 147};
  }
}
