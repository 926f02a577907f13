/*
 * Parses the reply with response command 143 and RSI type 54 into a model type, which is read back
 * through getModelType.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import com.telmetia.tigershark.model.service.DeviceInfo;

public class GetAPMReaderConfigResponse extends NigelCommandResponse {
   /**
    * Null until processResponseData runs; after that it is never null.
    */
   public DeviceInfo.NigelModelType modelType;

   public GetAPMReaderConfigResponse() {}

   @Override
   public int getExpectedRSIType() {
      return 54;
   }

   public DeviceInfo.NigelModelType getModelType() {
      return this.modelType;
   }

   @Override
   public int getResponseCommand() {
      return 143;
   }

   @Override
   public boolean isRSI() {
      return true;
   }

   @Override
   public void processResponseData() {
      byte[] responseBuffer = this.getResponseBuffer();
      // Byte 5 is compared with each model's code in enum order. The first match wins, and a byte
      // matching none gives MODEL_UNKNOWN.
      byte modelByte = responseBuffer[5];
      DeviceInfo.NigelModelType[] types = DeviceInfo.NigelModelType.values();
      int length = types.length;

      DeviceInfo.NigelModelType type;
      for(int i = 0; i < length; ++i) {
         type = types[i];
         if(type.getNigelModelType() == modelByte) {
            this.modelType = type;
            return;
         }
      }

      type = DeviceInfo.NigelModelType.MODEL_UNKNOWN;
      this.modelType = type;
   }
}
