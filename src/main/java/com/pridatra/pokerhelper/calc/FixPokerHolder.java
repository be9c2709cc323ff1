/*
 * Smooths card recognition across repeated reads of one table by filling unreadable slots from the
 * previous result. Each update() copies the prior repaired cards into the last arrays, stores the
 * raw reads, repairs gaps and drops hints if the own cards changed. It then builds the final
 * arrays, where hints override repaired cards, and lists of the readable final cards. Own cards
 * use keys 0 and 1 and board cards 0 to 4. isMatched() tells callers whether this update's repairs
 * equal the last ones.
 */
package com.pridatra.pokerhelper.calc;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.pridatra.pokerhelper.util.SparseArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class FixPokerHolder {
    private static final String TAG = "FixPokerHolder";

    /**
     * 缩写如下：
     * own: 表示手牌
     * public: 表示公共牌
     * last: 表示上一次的值
     */

    // 这次的返回值，第一个手牌的牌值、第二个手牌的牌值
    private SparseArray<String> ownCard;
    // 这次的返回值，翻牌处的牌值
    private SparseArray<String> publicCard;

    // 上次的返回值，第一个手牌的牌值、第二个手牌的牌值
    private SparseArray<String> lastOwnCard;
    // 上次的返回值，翻牌处的牌值
    private SparseArray<String> lastPublicCard;

    // 用来自动修复。
    private SparseArray<String> autoFixOwnCard;
    private SparseArray<String> autoFixPublicCard;

    // 用来提示
    private SparseArray<String> hintOwnCard;
    private SparseArray<String> hintPublicCard;

    // 最终的返回值，第一个手牌的牌值、第二个手牌的牌值
    private SparseArray<String> finalOwnCard;
    // 最终的返回值，翻牌处的牌值
    private SparseArray<String> finalPublicCard;

    /**
     * Readable final values in key order with "??" and "?" left out; the same list objects are
     * cleared and refilled on every update.
     */
    private List<String> finalOwnList;
    private List<String> finalPublicList;

    public FixPokerHolder() {
        ownCard = new SparseArray<>(2);
        publicCard = new SparseArray<>(5);

        lastOwnCard = new SparseArray<>(2);
        lastPublicCard = new SparseArray<>(5);

        autoFixOwnCard = new SparseArray<>(2);
        autoFixPublicCard = new SparseArray<>(5);
        hintOwnCard = new SparseArray<>(2);
        hintPublicCard = new SparseArray<>(5);

        finalOwnCard = new SparseArray<>(2);
        finalPublicCard = new SparseArray<>(5);

        finalOwnList = new ArrayList<>(2);
        finalPublicList = new ArrayList<>(5);
    }

    /**
     * 更新牌值，需要在每次获取到牌的时候调用
     */
    public void update(SparseArray<String> ownCard, SparseArray<String> publicCard) {
        // 首先清空上一次的值
        lastOwnCard.clear();
        lastPublicCard.clear();

        // 将上一次自动修复的值，拷贝到last系列中
        SparseArrayUtils.putAll(lastOwnCard, autoFixOwnCard);
        // last now holds the previous repaired values rather than the previous raw reads, so a
        // card filled in last time counts as seen.
        SparseArrayUtils.putAll(lastPublicCard, autoFixPublicCard);

        // 清空本次的获取到的数据，然后拷贝新的数据
        this.ownCard.clear();
        this.publicCard.clear();
        // The caller's arrays are copied, so the caller can reuse them afterwards.
        SparseArrayUtils.putAll(this.ownCard, ownCard);
        SparseArrayUtils.putAll(this.publicCard, publicCard);

        // 将最新的值都拷贝到自动修复里面去，作为修复的基础牌值。
        autoFixOwnCard.clear();
        autoFixPublicCard.clear();
        SparseArrayUtils.putAll(autoFixOwnCard, ownCard);
        SparseArrayUtils.putAll(autoFixPublicCard, publicCard);

        // Order matters: fixCards needs last and autoFix filled, clearHintsIfChanged needs the raw
        // own cards, and fillFinalCards needs both the repairs and whichever hints survive.
        fixCards();

        clearHintsIfChanged();

        fillFinalCards();

        fillFinalLists();

        logState();
    }

    private void logState() {
        final StringBuilder builder = new StringBuilder();
        builder.append(" \n")
                .append("mOwnCard:            ").append(ownCard).append(" ")
                .append("mPublicCard:         ").append(publicCard).append("\n")
                .append("mLastOwnCard:        ").append(lastOwnCard).append(" ")
                .append("mLastPublicCard:     ").append(lastPublicCard).append("\n")
                .append("mAutoFixOwnCard:     ").append(autoFixOwnCard).append(" ")
                .append("mAutoFixPublicCard:  ").append(autoFixPublicCard).append("\n")
                .append("mFinalOwnCard:       ").append(finalOwnCard).append(" ")
                .append("mFinalPublicCard:    ").append(finalPublicCard).append("\n");
        Log.i(TAG, builder.toString());
    }

    /**
     * 将final系列值中已识别的牌（去掉"??"和"?"）变成list，提供给外部调用。
     */
    private void fillFinalLists() {
        finalOwnList.clear();
        List<String> ownValues = SparseArrayUtils.valuesToList(finalOwnCard);
        for (int i = 0; i < ownValues.size(); i++) {
            // Example: final own {0:"Ah", 1:"??"} gives a list of just "Ah", so CardMonitor sees
            // one own card and runs no calculation.
            if (!ownValues.get(i).equals("??") && !ownValues.get(i).equals("?")) {
                finalOwnList.add(ownValues.get(i));
            }
        }

        finalPublicList.clear();
        List<String> publicValues = SparseArrayUtils.valuesToList(finalPublicCard);
        for (int i = 0; i < publicValues.size(); i++) {
            if (!publicValues.get(i).equals("??") && !publicValues.get(i).equals("?")) {
                finalPublicList.add(publicValues.get(i));
            }
        }
    }

    private void fillFinalCards() {
        finalOwnCard.clear();
        SparseArrayUtils.putAll(finalOwnCard, autoFixOwnCard);
        // Hints are applied after the repaired cards, so a hinted slot wins over what was read.
        for (int i = 0; i < hintOwnCard.size(); i++) {
            int key = hintOwnCard.keyAt(i);
            String value = hintOwnCard.valueAt(i);
            finalOwnCard.put(key, value);
        }

        finalPublicCard.clear();
        SparseArrayUtils.putAll(finalPublicCard, autoFixPublicCard);
        for (int i = 0; i < hintPublicCard.size(); i++) {
            int key = hintPublicCard.keyAt(i);
            String value = hintPublicCard.valueAt(i);
            finalPublicCard.put(key, value);
        }
    }

    /**
     * 核心逻辑：对缺失的牌值进行补全。
     */
    private void fixCards() {
        // 如果手牌与上次一致，就用上一次翻牌处的值补全缺失的公共牌。
        if (TextUtils.equals(ownCard.get(0), lastOwnCard.get(0)) && TextUtils.equals(ownCard.get(1), lastOwnCard.get(1))) {
            // TextUtils.equals treats two nulls as equal, so two unread own cards in both updates
            // also count as unchanged. Example: last board {0:"2c",1:"7d",2:"Js"}, own cards
            // unchanged, now board {0:"2c",1:"7d",2:"??"} gives slot 2 "Js".
            for (int i = 0; i < 5; i++) {
                if (autoFixPublicCard.get(i) == null || autoFixPublicCard.get(i).equals("??")) {
                    if (lastPublicCard.get(i) != null && !lastPublicCard.get(i).equals("??")) {
                        autoFixPublicCard.put(i, lastPublicCard.get(i));
                    }
                }
            }
        }

        // 如果手牌缺失，但前两张公共牌与上次一致，就用上一次的值补全缺失的手牌和公共牌。
        if ((ownCard.get(0) == null || ownCard.get(0).equals("??")) || (ownCard.get(1) == null || ownCard.get(1).equals("??"))) {
            // Two empty board slots also compare equal, so before the flop a missing own card is
            // restored too. Example: last own {0:"As",1:"Kd"}, now {0:"As",1:"??"} with no board
            // gives slot 1 "Kd".
            if (TextUtils.equals(publicCard.get(0), lastPublicCard.get(0)) && TextUtils.equals(publicCard.get(1), lastPublicCard.get(1))) {
                for (int i = 0; i < 2; i++) {
                    if (autoFixOwnCard.get(i) == null || autoFixOwnCard.get(i).equals("??")) {
                        if (lastOwnCard.get(i) != null && !lastOwnCard.get(i).equals("??")) {
                            autoFixOwnCard.put(i, lastOwnCard.get(i));
                        }
                    }
                }
                for (int i = 2; i < 5; i++) {
                    if (autoFixPublicCard.get(i) == null || autoFixPublicCard.get(i).equals("??")) {
                        if (lastPublicCard.get(i) != null && !lastPublicCard.get(i).equals("??")) {
                            autoFixPublicCard.put(i, lastPublicCard.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares the raw own cards with the last repaired ones, so hints are also dropped when a
     * card that was repaired last time now reads differently or is unreadable.
     */
    private void clearHintsIfChanged() {
        if (!TextUtils.equals(ownCard.get(0), lastOwnCard.get(0)) || !TextUtils.equals(ownCard.get(1), lastOwnCard.get(1))) {
            hintOwnCard.clear();
            hintPublicCard.clear();
        }
    }

    /**
     * 判断本次自动修复后的牌值是否与上次一致
     */
    public boolean isMatched() {
        // Slots are looked up as 0..size()-1, which matches the contiguous keys CardMonitor puts
        // in. Example: last board {0,1,2} and now {0,1,2,3} differ in size, so the result is false
        // and CardMonitor recalculates.
        if (autoFixOwnCard.size() != lastOwnCard.size() || autoFixPublicCard.size() != lastPublicCard.size()) {
            return false;
        }

        for (int i = 0; i < autoFixOwnCard.size(); i++) {
            if (!TextUtils.equals(autoFixOwnCard.get(i), lastOwnCard.get(i))) {
                return false;
            }
        }
        for (int i = 0; i < autoFixPublicCard.size(); i++) {
            if (!TextUtils.equals(autoFixPublicCard.get(i), lastPublicCard.get(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Stored as given; it reaches the final arrays on the next update.
     */
    public void setHintOwnCard(int key, String cardHint) {
        hintOwnCard.put(key, cardHint);
    }

    public void setHintPublicCard(int key, String cardHint) {
        hintPublicCard.put(key, cardHint);
    }

    public void clearHints() {
        hintOwnCard.clear();
        hintPublicCard.clear();
    }

    /**
     * Live arrays that change on the next update.
     */
    public SparseArray<String> getFinalOwnCard() {
        return finalOwnCard;
    }

    public SparseArray<String> getFinalPublicCard() {
        return finalPublicCard;
    }

    public List<String> getFinalOwnList() {
        return finalOwnList;
    }

    public List<String> getFinalPublicList() {
        return finalPublicList;
    }

    public SparseArray<String> getHintOwnCard() {
        return hintOwnCard;
    }

    public SparseArray<String> getHintPublicCard() {
        return hintPublicCard;
    }

}
