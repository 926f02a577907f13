/*
 * Builds a Nigel request with command type 71 and request command 13, whose only data byte is the
 * index given at construction. Passing a target alone, or a target and an address, picks the
 * matching base constructor.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

public class GetAPMPartnerIdRequest extends NigelCommandRequest {
   public final int index;

   public GetAPMPartnerIdRequest(NigelConstants.TARGET target, int index) {
      super(target);
      this.index = index;
   }

   public GetAPMPartnerIdRequest(NigelConstants.TARGET target, NigelConstants.ADDRESS address, int index) {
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
      return 13;
   }
}
