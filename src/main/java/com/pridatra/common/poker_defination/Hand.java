/*
 * Represents a two-card hand in which null cards are replaced by the unknown card, so both slots
 * are always set. parse reads a four-character text (ordinal then suit, for each card) or "??" for
 * an unknown hand, matching each character against the toString names of Ordinal and Suit. Parcel
 * transfer writes the card array as a typed array and rebuilds it through Card.CREATOR.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class Hand implements Parcelable {
    private Card[] mCards;

    public Hand(Card card1, Card card2) {
        // Nulls become the unknown card, so isUnknown, containsCard and toString can read both
        // slots without null checks.
        if (card1 == null) {
            card1 = Card.UNKNOWN_CARD;
        }

        if (card2 == null) {
            card2 = Card.UNKNOWN_CARD;
        }

        mCards = new Card[2];
        mCards[0] = card1;
        mCards[1] = card2;
    }

    /**
     * For example, "Th9c" gives TEN of HEART = 2 * 13 + 8 = 34 and NINE of CLUB = 1 * 13 + 7 = 20.
     * Any length other than 4, apart from "??", returns null. A character that matches no name
     * leaves suit or ordinal null, and Card.getCard then throws a NullPointerException.
     */
    public static Hand parse(String hand) {
        if (hand.equals("??")) {
            return new Hand(Card.UNKNOWN_CARD, Card.UNKNOWN_CARD);
        } else if (hand.length() != 4) {
            return null;
        }

        Suit suit = null;
        Ordinal ordinal = null;
        for (int i = 0; i < Ordinal.AllOrdinals.length; i++) {
            if (Ordinal.AllOrdinals[i].toString().equals(hand.substring(0, 1))) {
                ordinal = Ordinal.AllOrdinals[i];
                break;
            }
        }
        for (int i = 0; i < Suit.AllSuits.length; i++) {
            if (Suit.AllSuits[i].toString().equals(hand.substring(1, 2))) {
                suit = Suit.AllSuits[i];
                break;
            }
        }

        Card card1 = Card.getCard(suit, ordinal);
        // Reset so that a failed match for the second card cannot reuse the first card's suit or
        // ordinal.
        suit = null;
        ordinal = null;
        for (int i = 0; i < Ordinal.AllOrdinals.length; i++) {
            if (Ordinal.AllOrdinals[i].toString().equals(hand.substring(2, 3))) {
                ordinal = Ordinal.AllOrdinals[i];
                break;
            }
        }
        for (int i = 0; i < Suit.AllSuits.length; i++) {
            if (Suit.AllSuits[i].toString().equals(hand.substring(3, 4))) {
                suit = Suit.AllSuits[i];
                break;
            }
        }

        Card card2 = Card.getCard(suit, ordinal);
        return new Hand(card1, card2);
    }

    public boolean isUnknown() {
        // A hand counts as unknown if either card is, and toString then prints "??" even when the
        // other card is known.
        return mCards[0].isUnknown() || mCards[1].isUnknown();
    }

    protected Hand(Parcel in) {
        mCards = in.createTypedArray(Card.CREATOR);
    }

    public static final Creator<Hand> CREATOR = new Creator<Hand>() {
        @Override
        public Hand createFromParcel(Parcel in) {
            return new Hand(in);
        }

        @Override
        public Hand[] newArray(int size) {
            return new Hand[size];
        }
    };

    public Card[] getCards() {
        return mCards;
    }

    /**
     * Compares by value, so a known card matches only the identical card, and the unknown card
     * matches any unknown slot.
     */
    public boolean containsCard(Card card) {
        return mCards[0].getValue() == card.getValue() ||
                mCards[1].getValue() == card.getValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (!(obj instanceof Hand)) {
            return false;
        }

        Hand hand = (Hand) obj;
        // Arrays.equals compares slot by slot with Card.equals, so order matters: a hand and the
        // same two cards swapped are not equal.
        return Arrays.equals(this.getCards(), hand.getCards());
    }

    @Override
    public String toString() {
        return isUnknown() ? "??" : "" + mCards[0] + mCards[1];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a typed array and read back by createTypedArray in the parcel constructor.
        dest.writeTypedArray(mCards, flags);
    }
}
