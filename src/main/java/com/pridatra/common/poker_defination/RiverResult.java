/*
 * Collects what a river evaluation produced: the hand ranking reached, a list of cards, a list of
 * higher rankings and an isNuts flag. The fields are public and are filled by the caller after the
 * no-argument constructor. The class itself only formats and parcels them.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RiverResult implements Parcelable {
    public RiverResult() {

    }


    @Override
    public String toString() {
        return "RiverResult{" +
                "mHandRanking=" + mHandRanking +
                " mCards=" + mCards +
                " mBiggerHandRankings=" + mBiggerHandRankings +
                " isNuts=" + isNuts +
                '}';
    }

    public HandRanking mHandRanking;
    public ArrayList<Card> mCards = new ArrayList<>();
    public ArrayList<HandRanking> mBiggerHandRankings = new ArrayList<>();
    /**
     * Stays true unless a caller clears it.
     */
    public boolean isNuts = true;


    protected RiverResult(Parcel in) {
        // Reads fields in the order writeToParcel writes them. A null mHandRanking comes back as
        // null through the writeParcelable/readParcelable pair.
        mHandRanking = in.readParcelable(HandRanking.class.getClassLoader());
        mCards = in.createTypedArrayList(Card.CREATOR);
        mBiggerHandRankings = in.createTypedArrayList(HandRanking.CREATOR);
        isNuts = in.readByte() != 0;
    }

    public static final Creator<RiverResult> CREATOR = new Creator<RiverResult>() {
        @Override
        public RiverResult createFromParcel(Parcel in) {
            return new RiverResult(in);
        }

        @Override
        public RiverResult[] newArray(int size) {
            return new RiverResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mHandRanking, flags);
        dest.writeTypedList(mCards);
        dest.writeTypedList(mBiggerHandRankings);
        // The boolean travels as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (isNuts ? 1 : 0));
    }
}
