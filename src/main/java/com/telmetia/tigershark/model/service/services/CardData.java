/*
 * Abstract holder of raw card bytes and a bit count, which subclasses render as text and as hex.
 * The constructor and setters store the given array reference, and getCardData returns that same
 * array.
 */
package com.telmetia.tigershark.model.service.services;

public abstract class CardData {
    protected int cardDataBits;
    protected byte[] cardData;

    public CardData(int cardDataBits, byte[] cardData) {
        this.cardDataBits = cardDataBits;
        this.cardData = cardData;
    }


    public abstract String getCardDataString();

    public abstract String toHexString();

    public byte[] getCardData() {
        return cardData;
    }

    public int getCardDataBits() {
        return cardDataBits;
    }

    public void setCardData(byte[] cardData) {
        this.cardData = cardData;
    }

    public void setCardDataBits(int cardDataBits) {
        this.cardDataBits = cardDataBits;
    }
}
