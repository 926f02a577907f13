/*
 * Builds a configuration request with command type 56 to the single PCB board at the online
 * address. The request command from the constructor is both returned by getRequestCommand and
 * written in the address slot, followed by four zero data bytes. getLength reports 5: one for that
 * byte and four for the data.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class GetWAPMConfigRequest extends NigelCommandRequest {
   public final int requestCommand;

   public GetWAPMConfigRequest(int requestCommand) {
      super(NigelConstants.TARGET.TARGET_SINGLE_PCB_BOARD, NigelConstants.ADDRESS.ONLINE_ADDRESS);
      this.requestCommand = requestCommand;
   }

   @Override
   public void addAddress() {
      this.addByte(this.requestCommand);
   }

   @Override
   public void addCommandData() {
      this.addByte(0);
      this.addByte(0);
      this.addByte(0);
      this.addByte(0);
   }

   @Override
   public int getCommandType() {
      return 56;
   }

   @Override
   public int getLength() {
      return 5;
   }

   @Override
   public int getRequestCommand() {
      return this.requestCommand;
   }
}
