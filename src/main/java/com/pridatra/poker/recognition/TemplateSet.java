package com.pridatra.poker.recognition;

import android.util.Pair;

import java.util.List;
import java.util.Map;

import org.opencv.core.Mat;

/**
 * holds every piece of data the recognizer needs for a specific table.
 * slotTemplates/dealerTemplates/seatTemplates/betIconTemplates/actionTemplates are null when a particular feature is not configured for this table.
 */
public class TemplateSet {

    /**
     * Values of cardType that isMyTurn tests; the default 0 matches none of them.
     */
    public static final int TYPE_COUNT = 7;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /** One entry per card slot: a template list, or a pair of ordinal and suit template lists. */
    public List<Object> slotTemplates;
    /** Null when dealer detection is not configured for the current table. */
    public List<Mat> dealerTemplates;
    /** Seat templates keyed by region index, starting at 1. */
    public Map<Integer, List<Mat>> seatTemplates;
    /** Bet icon templates. */
    public List<Mat> betIconTemplates;
    /** Action templates. */
    public List<Mat> actionTemplates;
    public int cardType = 0;
    public double cardThreshold = 0.91;
    public double dealerThreshold = 0.6;
    /** Used only when {@link #seatTemplates} is non-null. */
    public double seatThreshold = 0.6;
    /** Threshold for bet icon matching. */
    public double betIconThreshold = 0.6;
    public double typeThreshold = 0.6;

    /**
     * Releases all loaded templates.
     */
    public void release() {
        // Each slot entry is a template list or a Pair of ordinal and suit lists; any other entry
        // is skipped. Fields keep their references after release, so the set must be replaced
        // rather than reused.
        if (slotTemplates != null) {
            for (Object slot : slotTemplates) {
                if (slot instanceof List) {
                    releaseMats(slot);
                } else if (slot instanceof Pair) {
                    Pair<?, ?> pair = (Pair<?, ?>) slot;
                    releaseMats(pair.first);
                    releaseMats(pair.second);
                }
            }
        }
        if (dealerTemplates != null) {
            releaseMats(dealerTemplates);
        }
        if (seatTemplates != null) {
            releaseSeats(seatTemplates);
        }
        if (betIconTemplates != null) {
            releaseMats(betIconTemplates);
        }
        if (actionTemplates != null) {
            releaseMats(actionTemplates);
        }
    }

    /** Releases the Map{RegionIndex,List{Mats}} template type. */
    private void releaseSeats(Map<Integer, List<Mat>> seats) {
        for (Map.Entry<Integer, List<Mat>> entry : seats.entrySet()) {
            releaseMats(entry.getValue());
        }
    }

    /**
     * Anything but a List, including null, is ignored. Elements may be Mats or Pairs. Only the Mat
     * halves of a Pair are released, so a stored recognition value is left alone.
     */
    private void releaseMats(Object target) {
        if (target instanceof List) {
            List<?> holder = (List<?>) target;
            for (Object item : holder) {
                if (item instanceof Mat) {
                    ((Mat) item).release();
                } else if (item instanceof Pair) {  // Pair<Mat,?>
                    Pair<?, ?> inner = (Pair<?, ?>) item;
                    if (inner.first instanceof Mat) {
                        ((Mat) inner.first).release();
                    }
                    if (inner.second instanceof Mat) {
                        ((Mat) inner.second).release();
                    }
                }
            }
        }
    }
}
