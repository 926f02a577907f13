package com.telmetia.tigershark.model.service.nigel;

import com.telmetia.tigershark.model.service.services.CardData;

import java.io.ByteArrayOutputStream;

public class NigelCardData extends CardData {
  public NigelCardData() {
    super(0, null);
  }

  public NigelCardData(int bitsCount, byte[] cardData) {
    super(bitsCount, cardData);
  }

  /**
   * Exposes card data to a user.
   *
   * @return Something that a customer can understand and save.
   */
  @Override
  public String getCardDataString() {
    String result = null;
    if (cardData != null && cardDataBits != 0) {
      final ByteArrayOutputStream bsOut = new ByteArrayOutputStream();

      if (cardDataBits <= 8) {
        int shift = 8 - cardDataBits;
        byte b = (byte) (cardData[0] >> shift);
        bsOut.write(b);
      } else {
        int bytes = (cardDataBits - 1) / 8;
        if (bytes > 0) {
          bsOut.write(cardData, 0, bytes);
        }
        int bits = cardDataBits - bytes * 8;
        int shift = 8 - bits;
        byte b = (byte) ((cardData[bytes] & 0xff) >> shift);
        bsOut.write(b);
      }

      int len = bsOut.size();
      byte[] bytes = bsOut.toByteArray();

      // Build a string based on bytes.
      StringBuilder cardData = null;
      if (len > 1) {
        // Long card: hex only.
        cardData = new StringBuilder(len);
        for (int i = 0; i < len; ++i) {
          cardData.append(String.format("%02x", bytes[i]));
        }
      } else if (len == 1) {
        // Short card
        byte value = bytes[0];
        if (value == (byte) 0xfa) {
          cardData = new StringBuilder("*");
        } else if (value == (byte) 0xfb) {
          cardData = new StringBuilder("#");
        } else {
          cardData = new StringBuilder(String.format("%x", 0x0f & value));
        }
      }
      if (cardData != null) {
        result = cardData.toString();
      }
    }
    return result;
  }

  /**
   * Print everything in a form that a programmer can understand.
   * Real customer data can include anything.
   *
   * @return serialized system data.
   */
  @Override
  public String toHexString() {
    if (cardData == null) return "null";
    StringBuilder result = new StringBuilder(cardData.length * 6);
    for (int i = 0; i < cardData.length; ++i) {
      result.append(String.format("%02x", cardData[i]));
    }
    return result.toString();
  }
}
