/*
 * Defines six table seats (D, SB, BB, UTG, MP and CO) as shared constants with values 0 to 5 and
 * short names. getPositionByName finds a seat by exact name by scanning ALL_POSITIONS. Parcel
 * transfer writes the value and name, and reads them back into a new object.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class Position implements Parcelable{
    public static final Position D = new Position(0, "D");
    public static final Position SB = new Position(1, "SB");
    public static final Position BB = new Position(2, "BB");
    public static final Position UTG = new Position(3, "UTG");
    public static final Position MP = new Position(4, "MP");
    public static final Position CO = new Position(5, "CO");

    public static final Position[] ALL_POSITIONS = new Position[] {
            D,
            SB,
            BB,
            UTG,
            MP,
            CO
    };

    private int mValue;
    private String mName;

    private Position(int value, String name) {
        mValue = value;
        mName = name;
    }

    /**
     * Reads value then name, the order writeToParcel uses.
     */
    protected Position(Parcel in) {
        mValue = in.readInt();
        mName = in.readString();
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel in) {
            return new Position(in);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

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
        dest.writeInt(mValue);
        dest.writeString(mName);
    }

    /**
     * Returns null for a null or empty name and for any name that matches no seat. Matching is
     * case-sensitive, so "bb" returns null.
     */
    public static Position getPositionByName(String name) {
        if (TextUtils.isEmpty(name))
            return null;

        for (Position position : ALL_POSITIONS) {
            if (TextUtils.equals(position.getName(), name))
                return position;
        }

        return null;
    }
}
