/*
 * Defines the four suits as shared constants with values 0 to 3 and one-letter lowercase names.
 * AllSuits is indexed by value, which Card reads with value / 13 and which Hand.parse scans to
 * match a suit character. Parcel transfer writes the value and name and creates a new object from
 * them.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

public class Suit implements Parcelable {
    public static final Suit SPADE = new Suit(0, "s");
    public static final Suit CLUB = new Suit(1, "c");
    public static final Suit HEART = new Suit(2, "h");
    public static final Suit DIAMOND = new Suit(3, "d");

    /**
     * This order fixes card numbering: spades take values 0..12, clubs 13..25, hearts 26..38 and
     * diamonds 39..51.
     */
    public static final Suit[] AllSuits = new Suit[] {
            SPADE,
            CLUB,
            HEART,
            DIAMOND
    };

    private int mValue;
    private String mName;

    private Suit(int value, String name) {
        mValue = value;
        mName = name;
    }

    public int getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        return mName;
    }

    protected Suit(Parcel in) {
        mValue = in.readInt();
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
        dest.writeString(mName);
    }

    public static final Parcelable.Creator<Suit> CREATOR = new Parcelable.Creator<Suit>() {
        public Suit createFromParcel(Parcel in) {
            return new Suit(in);
        }

        public Suit[] newArray(int size) {
            return new Suit[size];
        }
    };
}
