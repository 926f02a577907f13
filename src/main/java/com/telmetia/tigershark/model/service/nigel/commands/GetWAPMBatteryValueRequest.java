/*
 * Builds a request with command type 71 and request command 6, whose data is the index given at
 * construction, sent as one byte; getLength reports 2.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class GetWAPMBatteryValueRequest extends NigelCommandRequest {
   public final int index;

   public GetWAPMBatteryValueRequest(NigelConstants.TARGET target, int index) {
      super(target);
      this.index = index;
   }

   public GetWAPMBatteryValueRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int index) {
      super(target, address);
      this.index = index;
   }

   @Override
   public void addCommandData() {
      this.addByte(this.index);
   }

   @Override
   public int getCommandType() {
      return 71;
   }

   @Override
   public int getLength() {
      return 2;
   }

   @Override
   public int getRequestCommand() {
      return 6;
   }
}
