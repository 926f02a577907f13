/*
 * Builds a request with command type 74 and request command 1 for the single PCB board with no
 * applicable address. The index is sent in the address slot instead, no command data follows, and
 * getLength reports 1 to match that single byte.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class GetAPMSerialNumbersRequest extends NigelCommandRequest {
   public final int index;

   public GetAPMSerialNumbersRequest(int index) {
      super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ADDRESS_NOT_APPLICABLE);
      this.index = index;
   }

   @Override
   public void addAddress() {
      this.addByte(this.index);
   }

   @Override
   public void addCommandData() {}

   @Override
   public int getCommandType() {
      return 74;
   }

   @Override
   public int getLength() {
      return 1;
   }

   @Override
   public int getRequestCommand() {
      return 1;
   }
}
