/*
 * Holds one suggested betting action (raise, call or fold) with a raise percentage and a raise
 * size, and carries it between Android components as a Parcelable. toString turns the action and
 * percentage into a short line of advice text. The parcel constructor reads the fields in the
 * order writeToParcel writes them: action, percent, then size.
 */
package com.pridatra.common.poker_defination;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionResult implements Parcelable {
    /**
     * These are the action codes stored in mAction. toString recognises only these three and
     * returns an empty string for any other code.
     */
    public static final int ACTION_RAISE = 1;
    public static final int ACTION_CALL = 2;
    public static final int ACTION_FOLD = 3;

    private int mAction;
    private int mRaisePercent;
    private float mRaiseSize;

    public ActionResult(int action, int raisePercent, float raiseSize) {
        mAction = action;
        mRaisePercent = raisePercent;
        mRaiseSize = raiseSize;
    }

    /**
     * Must read in the same order as writeToParcel. Changing one side without the other shifts
     * every later field.
     */
    protected ActionResult(Parcel in) {
        mAction = in.readInt();
        mRaisePercent = in.readInt();
        mRaiseSize = in.readFloat();
    }

    public static final Creator<ActionResult> CREATOR = new Creator<ActionResult>() {
        @Override
        public ActionResult createFromParcel(Parcel in) {
            return new ActionResult(in);
        }

        @Override
        public ActionResult[] newArray(int size) {
            return new ActionResult[size];
        }
    };

    public int getAction() {
        return mAction;
    }

    public int getRaisePercent() {
        return mRaisePercent;
    }

    public float getRaiseSize() {
        return mRaiseSize;
    }

    @Override
    public String toString() {
        String detail = "";
        switch (mAction) {
            case ACTION_CALL:
                // A nonzero percent gives a mixed call. For example, mRaisePercent 30 gives "30%
                // to Raise, 70% to Call.", while 0 gives plain "Call".
                detail = mRaisePercent == 0?
                        "Call" : mRaisePercent + "% to Raise, " + (100 - mRaisePercent) + "% to Call.";
                break;
            case ACTION_FOLD:
                detail = mRaisePercent == 0?
                        "Fold" : mRaisePercent + "% to Raise, " + (100 - mRaisePercent) + "% to Fold.";
                break;
            case ACTION_RAISE:
                // Raise prints neither mRaisePercent nor mRaiseSize.
                detail = "Raise";
                break;
        }
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAction);
        dest.writeInt(mRaisePercent);
        dest.writeFloat(mRaiseSize);
    }
}
