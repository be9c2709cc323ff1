/*
 * Finds which seat position shows a bet icon in a captured frame, scanning seats from the highest
 * index down and stopping at the big blind. It reads the player's own position and the
 * seat-to-position map from the shared DealerPositions. It takes one stack rectangle per seat from
 * the frame and asks the recognizer whether each rectangle holds a bet icon. setRecognizer must be
 * called before getRaisePosition reaches the scan, because the recognizer is used without a null
 * check.
 */
package com.pridatra.poker;

import android.text.TextUtils;

import com.pridatra.common.util.Logger;
import com.pridatra.poker.capture.CaptureFrame;
import com.pridatra.poker.recognition.PokerRecognizer;

import java.util.List;
import java.util.Map;

import org.opencv.core.Rect;

public class RaiseController {
    public static final String TAG = "RaiseController";

    private DealerPositions dealerPositions;
    private PokerRecognizer recognizer;

    public RaiseController(DealerPositions dealerPositions) {
        this.dealerPositions = dealerPositions;
    }

    public void setRecognizer(PokerRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    /**
     * Returns null in four cases: the player's position is empty, it is under the gun, the frame's
     * stack rectangles don't number exactly getMaxIndex(), or no seat before the big blind shows
     * an icon.
     */
    public String getRaisePosition(CaptureFrame frame) {
        String curPosition = dealerPositions.getMyPosition();
        if (TextUtils.isEmpty(curPosition)) {
            Logger.info(TAG, "getRaisePos pos is null");
            return null;
        }
        String raiseStr = null;
        if (DealerPositions.UNDER_THE_GUN.equals(curPosition)) {
            Logger.info(TAG, "getRaisePos my is UTG");
            return null;
        } else {
            List<Rect> ocRects = frame.getStackRects();

            if (ocRects == null || ocRects.size() != dealerPositions.getMaxIndex()) {
                Logger.info(TAG, "getRaisePos ocRects not match othersNum");
                return null;
            }
            Map<Integer, String> positions = dealerPositions.getPositions();
            // Seats are keyed 1..maxIndex but rectangles are 0-based, so seat i uses ocRects.get(i
            // - 1). With maxIndex 6 the scan checks seats 6, 5, 4 and so on, skips keys missing
            // from the map, and ends at the first big blind or the first icon found.
            for (int i = dealerPositions.getMaxIndex(); i > 0; i--) {
                if (positions.containsKey(i)) {
                    String pos = positions.get(i);
                    if (DealerPositions.BIG_BLIND.equals(pos)) {
                        break;
                    }
                    boolean result = recognizer.hasBetIcon(frame.getMat(), ocRects.get(i - 1), i - 1);
                    if (result) {
                        raiseStr = pos;
                        break;
                    }
                }
            }
            return raiseStr;
        }
    }
}
