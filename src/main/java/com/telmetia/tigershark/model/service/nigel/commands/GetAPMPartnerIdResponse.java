/*
 * Parses the reply with response command 141 and RSI type 54, storing a four-character partner ID.
 */
package com.telmetia.tigershark.model.service.nigel.commands;

import unnamed.PimUtils;

public class GetAPMPartnerIdResponse extends NigelCommandResponse {

   @Override
   public int getExpectedRSIType() {
      return 54;
   }

   @Override
   public int getResponseCommand() {
      return 141;
   }

   @Override
   public boolean isRSI() {
      return true;
   }

   @Override
   public void processResponseData() {
      byte[] responseBuffer = this.getResponseBuffer();
      // Bytes 5 to 8 are decoded with the platform default charset; the property is skipped when
      // PimUtils finds unprintable characters.
      String partnerId = new String(new byte[]{responseBuffer[5], responseBuffer[6], responseBuffer[7], responseBuffer[8]});
      if(PimUtils.isAsciiPrintable(partnerId)) {
         this.addProperty("PROP_APM_PARTNER_ID", partnerId);
      }

   }
}
