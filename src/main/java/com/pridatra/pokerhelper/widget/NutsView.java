/*
 * Shows whether the player's hand is the nuts. The inflated layout holds a "you are the nuts"
 * section and a section listing stronger hands. showResult shows one section and hides the other,
 * and sets the hand text in both cases. The list of stronger hands is rebuilt as plain text rows
 * only when the hand is not the nuts.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatra.common.util.DensityUtil;
import com.pridatra.pokerhelper.R;

import java.util.List;

/**
 * 是否有最大牌的视图
 */
public class NutsView extends LinearLayout {
    public NutsView(Context context) {
        super(context);
        initViews();
    }

    public NutsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NutsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private LinearLayout biggerLayout, biggerItemLayout;
    private RelativeLayout youAreNutsLayout;
    /**
     * 你的牌型text
     */
    private TextView handsText;

    /**
     * Every constructor calls this, so all four view references are set before showResult can be
     * used. The layout is inflated with this view as its parent, so its contents become this
     * LinearLayout's children.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.item_nuts, this);
        handsText = (TextView) findViewById(R.id.text_your_hands);
        youAreNutsLayout = (RelativeLayout) findViewById(R.id.layout_you_are_nuts);
        biggerLayout = (LinearLayout) findViewById(R.id.layout_bigger_than_yours);
        biggerItemLayout = (LinearLayout) findViewById(R.id.layout_bigger_than_yours_item);
    }

    /**
     * 显示结果
     *
     * @param hands 牌型
     * @param bigger 大于牌型的列表
     * @param youAreNuts 你的手牌是否无法超越
     */
    public void showResult(String hands, List<String> bigger, boolean youAreNuts) {
        // In this branch the bigger list is never read, so it may be null here. In the other
        // branch it must be non-null.
        if (youAreNuts) {
            youAreNutsLayout.setVisibility(VISIBLE);
            // Rows left in biggerItemLayout by an earlier call are kept, only hidden along with
            // their section.
            biggerLayout.setVisibility(GONE);
            handsText.setText(hands);
        } else {
            youAreNutsLayout.setVisibility(GONE);
            biggerLayout.setVisibility(VISIBLE);
            handsText.setText(hands);
            // One 13sp row with 4dp of vertical padding per entry, in place of the rows of an
            // earlier call. An empty list shows the section with no rows.
            biggerItemLayout.removeAllViews();
            for (int i = 0; i < bigger.size(); i++) {
                TextView textView = new TextView(getContext());
                // Converts 4dp to pixels for the display density. The plain setTextSize(13F) below
                // is taken in sp, TextView's default unit.
                textView.setPadding(0, DensityUtil.dpToPx(getContext(), 4F),
                        0, DensityUtil.dpToPx(getContext(), 4F));
                textView.setTextColor(0xff333333);
                textView.setTextSize(13F);
                textView.setText(bigger.get(i));
                biggerItemLayout.addView(textView);
            }
        }
    }

}
