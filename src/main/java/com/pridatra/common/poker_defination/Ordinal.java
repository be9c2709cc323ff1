/*
 * Defines the thirteen card ranks as shared constants from TWO (value 0) to ACE (value 12), each
 * with a one-character name. That name is used both for display and by Hand.parse. AllOrdinals is
 * indexed by value, which Card reads with value % 13. Ordinals compare by value, so ACE ranks
 * highest.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

public class Ordinal implements Parcelable, Comparable<Ordinal> {
    public static final Ordinal TWO = new Ordinal(0, "2");
    public static final Ordinal THREE = new Ordinal(1, "3");
    public static final Ordinal FOUR = new Ordinal(2, "4");
    public static final Ordinal FIVE = new Ordinal(3, "5");
    public static final Ordinal SIX = new Ordinal(4, "6");
    public static final Ordinal SEVEN = new Ordinal(5, "7");
    public static final Ordinal EIGHT = new Ordinal(6, "8");
    public static final Ordinal NINE = new Ordinal(7, "9");
    /**
     * Ten uses "T" so that every rank name is a single character, which Hand.parse relies on when
     * it reads one character per rank.
     */
    public static final Ordinal TEN = new Ordinal(8, "T");
    public static final Ordinal JACK = new Ordinal(9, "J");
    public static final Ordinal QUEEN = new Ordinal(10, "Q");
    public static final Ordinal KING = new Ordinal(11, "K");
    public static final Ordinal ACE = new Ordinal(12, "A");

    /**
     * Each index must equal its value, because Card looks up AllOrdinals[value % 13].
     */
    public static final Ordinal[] AllOrdinals = new Ordinal[] {
            TWO,
            THREE,
            FOUR,
            FIVE,
            SIX,
            SEVEN,
            EIGHT,
            NINE,
            TEN,
            JACK,
            QUEEN,
            KING,
            ACE
    };

    private int mValue;
    private String mName;

    private Ordinal(int value, String name) {
        mValue = value;
        mName = name;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Makes a new object rather than returning a constant, so a parcelled ordinal is not identical
     * to TWO..ACE, although getValue still matches.
     */
    protected Ordinal(Parcel in) {
        mValue = in.readInt();
        mName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Ordinal> CREATOR = new Parcelable.Creator<Ordinal>() {
        public Ordinal createFromParcel(Parcel in) {
            return new Ordinal(in);
        }

        public Ordinal[] newArray(int size) {
            return new Ordinal[size];
        }
    };

    @Override
    public String toString() {
        return mName;
    }

    @Override
    public int compareTo(Ordinal o) {
        // For example, KING against TWO gives 11 - 0 = 11, which is positive. Values lie in 0..12,
        // so the difference cannot overflow.
        return this.getValue() - o.getValue();
    }
}
