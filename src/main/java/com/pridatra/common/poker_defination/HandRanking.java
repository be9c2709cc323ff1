/*
 * Defines the ten poker hand categories as shared constants, each with a strength from 0 (high
 * card) to 9 (royal flush) and a display name. ALL_HANDRANKINGS lists them in that order, so each
 * index equals its value. Rankings sent through a Parcel come back as new objects holding the same
 * value and name, not as the constants.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

public class HandRanking implements Parcelable {
    public static final HandRanking HIGH_CARD = new HandRanking(0, "High Card");
    public static final HandRanking PAIR = new HandRanking(1, "Pair");

    public static final HandRanking TWO_PAIR = new HandRanking(2, "2 Pair");
    public static final HandRanking THREE_OF_A_KIND = new HandRanking(3, "3 of a Kind");
    public static final HandRanking STRAIGHT = new HandRanking(4, "Straight");
    public static final HandRanking FLUSH = new HandRanking(5, "Flush");
    public static final HandRanking FULL_HOUSE = new HandRanking(6, "Full House");
    public static final HandRanking FOUR_OF_A_KIND = new HandRanking(7, "4 of a Kind");
    public static final HandRanking STRAIGHT_FLUSH = new HandRanking(8, "Straight Flush");
    public static final HandRanking ROYAL_FLUSH = new HandRanking(9, "Royal Flush"); // it's equivalent to the highest straight flush.

    /**
     * Index i holds the ranking with value i. Keep this order when adding entries.
     */
    public static final HandRanking[] ALL_HANDRANKINGS = new HandRanking[] {
            HIGH_CARD,
            PAIR,
            TWO_PAIR,
            THREE_OF_A_KIND,
            STRAIGHT,
            FLUSH,
            FULL_HOUSE,
            FOUR_OF_A_KIND,
            STRAIGHT_FLUSH,
            ROYAL_FLUSH
    };


    private int mValue;
    private String mName;

    /**
     * The constructor is private, so the only instances apart from parcel copies are the constants
     * above.
     */
    private HandRanking(int value, String name) {
        mValue = value;
        mName = name;
    }

    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

    /**
     * Builds a fresh object instead of returning the constant. Because equals falls back to
     * identity, compare unparcelled rankings by getValue.
     */
    protected HandRanking(Parcel in) {
        mValue = in.readInt();
        mName = in.readString();
    }

    public static final Creator<HandRanking> CREATOR = new Creator<HandRanking>() {
        @Override
        public HandRanking createFromParcel(Parcel in) {
            return new HandRanking(in);
        }

        @Override
        public HandRanking[] newArray(int size) {
            return new HandRanking[size];
        }
    };

    @Override
    public String toString() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the parcel constructor: value, then name.
        dest.writeInt(mValue);
        dest.writeString(mName);
    }
}
