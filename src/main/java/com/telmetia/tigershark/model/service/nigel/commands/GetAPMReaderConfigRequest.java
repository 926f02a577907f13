/*
 * Builds a Nigel request with command type 71 and request command 15, sending the index given at
 * construction as its single data byte. The two constructors differ only in whether an address is
 * passed to the base class.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class GetAPMReaderConfigRequest extends NigelCommandRequest {
   public final int index;

   public GetAPMReaderConfigRequest(NigelConstants.TARGET target, int index) {
      super(target);
      this.index = index;
   }

   public GetAPMReaderConfigRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int index) {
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
   public int getRequestCommand() {
      return 15;
   }
}
