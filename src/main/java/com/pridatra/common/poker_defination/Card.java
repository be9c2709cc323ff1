/*
 * Models the 52 playing cards as a fixed table of shared instances indexed by value = suit * 13 +
 * ordinal, plus one unknown card with value -1. getCard and the parcel creator return entries from
 * this table instead of building new cards, so only the int value travels through a Parcel. Cards
 * compare by ordinal alone, ignoring suit.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Card implements Parcelable, Comparable<Card> {
    public static final int CardsNum = 52;
    public static final Card UNKNOWN_CARD = new Card();
    /**
     * Filled once by the static block so that index i holds the card with value i. For example, 27
     * gives suit 27 / 13 = 2 (HEART) and ordinal 27 % 13 = 1 (THREE).
     */
    public static final List<Card> CARDS = new ArrayList<>();
    static {
        for (int i = 0; i < CardsNum; i++) {
            CARDS.add(new Card(i));
        }
    }

    private int mValue;
    private Suit mSuit;
    private Ordinal mOrdinal;

    public static Card getCard(Suit suit, Ordinal ordinal) {
        // For example, HEART (2) and ACE (12) give 2 * 13 + 12 = 38.
        int value = suit.getValue() * 13 + ordinal.getValue();
        return CARDS.get(value);
    }

    /**
     * -1 maps to the unknown card. Any other value outside 0..51 makes List.get throw.
     */
    public static Card getCard(int value) {
        if (value == -1) {
            return UNKNOWN_CARD;
        }
        return CARDS.get(value);
    }

    /**
     * The unknown card has no suit or ordinal, so toString and compareTo check isUnknown before
     * touching them.
     */
    private Card() {
        mValue = -1;
    }

    private Card(int i) {
        mValue = i;
        mSuit = Suit.AllSuits[mValue / 13];
        mOrdinal = Ordinal.AllOrdinals[mValue % 13];
    }


    public int getValue() {
        return mValue;
    }

    public Suit getSuit() {
        return mSuit;
    }

    public Ordinal getOrdinal() {
        return mOrdinal;
    }

    public boolean isUnknown() {
        return mValue == -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof Card)) {
            return false;
        }

        Card o = (Card) obj;
        return o.getValue() == mValue;
    }

    @Override
    public String toString() {
        return isUnknown() ? "?" : "" + mOrdinal + mSuit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the value is written. createFromParcel maps it back through getCard, so a
        // deserialized card is the shared table instance, or UNKNOWN_CARD for -1.
        dest.writeInt(mValue);
    }

    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
        public Card createFromParcel(Parcel in) {
            return Card.getCard(in.readInt());
        }

        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    @Override
    public int compareTo(Card o) {
        if (o == null) {
            return 1;
        }

        // The unknown card has no ordinal and sorts below every known card.
        return (isUnknown() ? -1 : getOrdinal().getValue()) - (o.isUnknown() ? -1 : o.getOrdinal().getValue());
    }
}
