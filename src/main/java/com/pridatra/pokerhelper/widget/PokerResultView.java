/*
 * Lists hand rankings with their probabilities, one row per entry. Each row is a FrameLayout with
 * the name on the left and the percentage on the right, both vertically centred. toPairList turns
 * a raw prediction array into name/probability pairs sorted from most to least likely, ready for
 * setResult. Text size, colour and padding are read only while rows are built, so the setters
 * affect later setResult calls only.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.common.util.DensityUtil;
import com.pridatra.common.poker_defination.HandRanking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 扑克牌结果View
 */
public class PokerResultView extends LinearLayout {
    // 文字大小
    private int textSize = 14;
    // 文字颜色
    private int textColor = 0xff333333;
    // 每个控件上下间距
    private int space = 6;

    public PokerResultView(@NonNull Context context) {
        super(context);
        init();
    }

    public PokerResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PokerResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Vertical so each result row stacks under the previous one.
     */
    private void init() {
        this.setOrientation(VERTICAL);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     *  设置item项 上下内边距
     */
    public void setSpace(int space) {
        this.space = space;
    }

    /**
     * @param result 结果值
     */
    public void setResult(List<Pair<String, Float>> result) {
        // Rows are appended after any already present and nothing is removed first; an empty list
        // adds nothing.
        for (int i = 0; i < result.size(); i++) {
            Pair<String, Float> pair = result.get(i);
            TextView nameView = new TextView(getContext());
            // Padding values are dp: 12 on the left, space above and below, and 12 on the right of
            // the name. The score gets 18 on the right.
            setPaddingDp(nameView, 12, space, 12, space);
            nameView.setText(pair.first);
            nameView.setTextColor(textColor);
            // An int size given to TextView.setTextSize is taken in sp.
            nameView.setTextSize(textSize);
            FrameLayout.LayoutParams nameParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.gravity = Gravity.CENTER_VERTICAL;

            // Turns a 0–1 fraction into a percentage rounded to two decimals. For example,
            // 0.123456 × 10000 = 1234.56, which rounds to 1235, then / 100 gives 12.35, shown as
            // "12.35%". A value of 1.0 prints as "100.0%".
            float score = Math.round(pair.second * 100F * 100F) / 100F;
            TextView scoreView = new TextView(getContext());
            setPaddingDp(scoreView, 12, space, 18, space);
            scoreView.setText(score + "%");
            scoreView.setTextColor(textColor);
            scoreView.setTextSize(textSize);
            FrameLayout.LayoutParams scoreParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            FrameLayout itemLayout = new FrameLayout(getContext());
            itemLayout.addView(nameView, nameParams);
            itemLayout.addView(scoreView, scoreParams);
            addView(itemLayout);
        }
    }

    /**
     * 设置padding dp
     */
    private void setPaddingDp(View view, int left, int top, int right, int bottom) {
        view.setPadding(DensityUtil.dpToPx(getContext(), left),
                DensityUtil.dpToPx(getContext(), top),
                DensityUtil.dpToPx(getContext(), right),
                DensityUtil.dpToPx(getContext(), bottom));
    }

    /**
     * 转化预测结果成list对象，方便setResult()方法使用
     */
    public static List<Pair<String, Float>> toPairList(float[] prediction) {
        List<Pair<String, Float>> result = new ArrayList<>();
        for (int i = 0; i < prediction.length; i++) {
            // Index 0 and entries exactly equal to zero are dropped. Each remaining index i is
            // looked up in HandRanking.ALL_HANDRANKINGS, so that table needs at least as many
            // entries as prediction.
            if (i != 0 && Float.compare(prediction[i], 0) != 0) {
                HandRanking handRanking = HandRanking.ALL_HANDRANKINGS[i];
                result.add(new Pair<>(handRanking.getName(), prediction[i]));
            }
        }
        Collections.sort(result, new Comparator<Pair<String, Float>>() {
            @Override
            public int compare(Pair<String, Float> pair1, Pair<String, Float> pair2) {
                // The arguments are swapped to sort in descending order, so [0.2, 0.5] becomes
                // [0.5, 0.2]. Collections.sort is stable, so equal probabilities keep their index
                // order.
                return Float.compare(pair2.second, pair1.second);
            }

        });
        return result;
    }

}
