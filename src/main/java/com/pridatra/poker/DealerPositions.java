package com.pridatra.poker;

import com.pridatra.common.util.Logger;
import com.pridatra.poker.capture.CaptureFrame;
import com.pridatra.poker.recognition.PokerRecognizer;
import com.pridatra.poker.recognition.TemplateSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.opencv.core.Rect;

public class DealerPositions {
    public static final String TAG = "DealerController";


    public static final String DEALER = "D";
    public static final String SMALL_BLIND = "SB";
    public static final String BIG_BLIND = "BB";
    public static final String UNDER_THE_GUN = "UTG";
    public static final String MIDDLE_POSITION = "MP";
    public static final String CUTOFF = "CO";

    private Map<Integer, String> positions = new HashMap<Integer, String>();
    private List<Integer> otherIndexes = null; // occupied indexes
    private int maxIndex = 0;
    private int dealerIndex;
    private PokerRecognizer recognizer;

    public DealerPositions(){

    }

    public void setRecognizer(PokerRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    public void update(CaptureFrame frame) {
        List<Rect> list = frame.getCommunityRects();
        dealerIndex = recognizer.findDealerIndex(frame.getMat(), list);
        maxIndex = list==null?0:list.size()-1;
        if(otherIndexes !=null){
            otherIndexes.clear();
        }
        if(dealerIndex>=0) {
            List<Rect> actions = frame.getActionRects();
            otherIndexes = recognizer.findOccupiedSeats(frame.getMat(), actions);
        }
        assignPositions();
    }

    public void updateOtherIndex(CaptureFrame frame){
        if (recognizer.getCardType() != TemplateSet.TYPE_FOUR) {
            return;
        }
        Logger.log("PositionController", "updateOtherIndex mDealerIndex:" + dealerIndex);
        if (dealerIndex < 0) {
            return;
        }
        List<Rect> actions = frame.getActionRects();
        List<Integer> otherIndex = recognizer.findOccupiedSeats(frame.getMat(), actions);


        Logger.log("PositionController", "updateOtherIndex otherIndex size:" + (otherIndex == null ? 0 : otherIndex.size()) + " mOthersIndex size:" + (otherIndexes == null ? 0 : otherIndexes.size()));
        if (otherIndex != null && (otherIndexes == null || otherIndex.size() > otherIndexes.size())) {
            otherIndexes = otherIndex;
            assignPositions();
        }
    }

    public int getDealerIndex() {
        return dealerIndex;
    }

    public String getMyPosition(){
        if(positions.containsKey(0)){
            return positions.get(0);
        }
        return null;
    }

    public List<Integer> getOtherIndexes() {
        return otherIndexes;
    }

    public int getMaxIndex() {
        return maxIndex;
    }


    public Map<Integer, String> getPositions() {
        return positions;
    }

    private void assignPositions() {
        computePositions();
        if (positions.size() == 4) {
            Iterator<Map.Entry<Integer, String>> iterator = positions.entrySet().iterator();
            // 获取UTG的index
            int utgIndex = -1;
            while (iterator.hasNext()){
                Map.Entry<Integer, String> entry = iterator.next();
                if(UNDER_THE_GUN.equals(entry.getValue())){
                    utgIndex = entry.getKey();
                    break;
                }
            }
            if(utgIndex != -1){
                // 设置CO
                positions.put(utgIndex, CUTOFF);
            }

        }
    }

    private String positionName(int i) {
        switch (i) {
            case 0: return DEALER;
            case 1: return SMALL_BLIND;
            case 2: return BIG_BLIND;
            case 3: return UNDER_THE_GUN;
        }
        return null;
    }

    private void computePositions() {
        positions.clear();

        if (dealerIndex == -1) {
            return;
        }
        positions.put(dealerIndex, DEALER);
        int index = 1;
        List<Integer> others = new ArrayList<Integer>();
        if(otherIndexes!=null){
            for (Integer ele : otherIndexes) {
                others.add(ele + 1);
            }
        }
        others.add(0);
        for(int i=dealerIndex+1; i<maxIndex+1; i++){
            if(others.contains(i)){
                if(index>3){
                    // already fill positions
                    break;
                }
                positions.put(i, positionName(index++));
            }
        }
        if(index<=3){
            if(dealerIndex ==0){
                return;
            }
            // search from index0, until current dealerIndex
            for (int q = 0 ; q < dealerIndex; q++) {
                if(others.contains(q)){
                    if(index > 3){
                        break;
                    }
                    positions.put(q, positionName(index++));
                }
            }
            if(index <=3){
                return;
            }
        }

        // assign closest user to current dealer (inside list)

        int num = dealerIndex-1;
        boolean cutoffAssigned = false;
        for (; num >= 0; num--) {
            if (others.contains(num)) {
                if( positions.containsKey(num)){
                    return;
                }
                positions.put(num,CUTOFF);
                cutoffAssigned = true;
                break;
            }
        }
        if(!cutoffAssigned){
            boolean isUser = false;
            int i = maxIndex;
            for (; i > dealerIndex; i--) {
                if (others.contains(i)) {
                    isUser = true;
                    break;
                }
            }
            if (isUser) {
                if(positions.containsKey(i)){
                    return;
                }
                positions.put(i, CUTOFF);
            }else if(!cutoffAssigned) {
                return;
            }
        }
        // remaining users get the middle position
        for (int i = 0; i < maxIndex+1; i++) {
            if(positions.containsKey(i)){
                continue;
            }
            if(others.contains(i)){
                positions.put(i, MIDDLE_POSITION);
            }
        }
    }
}
