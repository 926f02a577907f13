/*
 * Parses the reply with RSI type 90 and response command 129 into three 16-byte serial numbers,
 * for the main board, the reader and the communication interface, and stores them as properties.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import java.nio.charset.Charset;

import unnamed.Logger2;

public class GetAPMSerialNumbersResponse extends NigelCommandResponse {
   public final int serialLength = 16;

   public GetAPMSerialNumbersResponse() {}

   @Override
   public int getExpectedRSIType() {
      return 90;
   }

   @Override
   public int getResponseCommand() {
      return 129;
   }

   @Override
   public boolean isRSI() {
      return true;
   }

   @Override
   public void processResponseData() {
      byte[] responseBuffer = this.getResponseBuffer();
      // Nothing is stored unless byte 4 is -127, the signed form of 0x81, which equals the
      // response command 129.
      if((responseBuffer[4] == -127)) {
         String mainSerial;
         String readerSerial;
         String commInterfaceSerial;
         int serialLength = this.serialLength;
         // If any of bytes 6 to 9 is 0xFF (-1), the reply counts as having no data, and all three
         // serials become empty strings.
         if ((-1 != responseBuffer[6] && -1 != responseBuffer[7] && -1 != responseBuffer[8] && -1 != responseBuffer[9])) 
         {
            byte[] buffer = new byte[serialLength];
            System.arraycopy(responseBuffer, 6, buffer, 0, serialLength);
            mainSerial = new String(buffer, Charset.forName("US-ASCII"));
            // The serials sit back to back from offset 6: main at 6, reader at 22, interface at
            // 38, so the buffer must hold at least 54 bytes. Only the main serial is decoded as
            // US-ASCII; the other two use the platform default charset.
            System.arraycopy(responseBuffer, 6 + serialLength, buffer, 0, serialLength);
            readerSerial = new String(buffer);
            System.arraycopy(responseBuffer, 6 + 2 * serialLength, buffer, 0, serialLength);
            commInterfaceSerial = new String(buffer);
         } else 
         {
            Logger2.error("No response received for GetAPMSerianNumbers");
            mainSerial = "";
            readerSerial = "";
            commInterfaceSerial = "";
         }

         this.addProperty("PROP_APM_MAIN_SERIAL_NUMBER", mainSerial);
         this.addProperty("PROP_APM_READER_SERIAL_NUMBER", readerSerial);
         this.addProperty("PROP_APM_COMM_SERIAL_NUMBER", commInterfaceSerial);
      }
   }
}
