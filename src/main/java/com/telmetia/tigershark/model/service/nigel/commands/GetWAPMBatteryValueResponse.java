package com.telmetia.tigershark.model.service.nigel.commands;

import unnamed.PimUtils;

public class GetWAPMBatteryValueResponse extends NigelCommandResponse {

   @Override
   public int getExpectedRSIType() {
      return 54;
   }

   @Override
   public int getResponseCommand() {
      return 134;
   }

   @Override
   public boolean isRSI() {
      return true;
   }

   @Override
   public void processResponseData() {
      byte[] buffer = this.getResponseBuffer();
      // Each value comes from two BCD bytes, with the whole part in the higher byte: bytes 7 and 6
      // for main, 9 and 8 for lithium. For example 0x12 and 0x05 give "12.05".
      String mainBattery = String.format("%d.%02d", new Object[]{Integer.valueOf(PimUtils.bcdToInt(buffer[7] & 255)), Integer.valueOf(PimUtils.bcdToInt(buffer[6] & 255))});
      String lithiumBattery = String.format("%d.%02d", new Object[]{Integer.valueOf(PimUtils.bcdToInt(buffer[9])), Integer.valueOf(PimUtils.bcdToInt(buffer[8]))});
      this.addProperty("PROP_MAIN_BATTERY_VAL", mainBattery);
      this.addProperty("PROP_LITHIUM_BATTERY_VAL", lithiumBattery);
   }
}
