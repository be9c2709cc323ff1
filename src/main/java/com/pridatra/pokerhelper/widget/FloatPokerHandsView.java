/*
 * A vertical layout built in code: a bold title with fixed margins, then a PokerResultView that
 * takes the remaining width. setResult is the only way to change what it shows and passes its data
 * straight to that view.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridatra.common.util.DensityUtil;
import com.pridatra.pokerhelper.R;

import java.util.List;

public class FloatPokerHandsView extends LinearLayout {
    private PokerResultView resultView;

    public FloatPokerHandsView(Context context) {
        super(context);
        initViews();
    }

    public FloatPokerHandsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatPokerHandsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        TextView title = new TextView(getContext());
        title.setText(getContext().getString(R.string.poker_hands));
        title.setTextColor(0xffFFFFFF);
        title.setTextSize(14);
        // Fake bold thickens the title's default typeface without a bold font file.
        title.getPaint().setFakeBoldText(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Left margin 16dp and top margin 15dp for the title; the result view below gets a 4dp
        // left margin.
        lp.leftMargin = DensityUtil.dpToPx(getContext(), 16);
        lp.topMargin = DensityUtil.dpToPx(getContext(), 15);
        addView(title, lp);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = DensityUtil.dpToPx(getContext(), 4);
        resultView = new PokerResultView(getContext());
        resultView.setPadding(0, DensityUtil.dpToPx(getContext(), 4), 0, DensityUtil.dpToPx(getContext(), 4));
        resultView.setSpace(4);
        resultView.setTextColor(0xff01e5d1);
        resultView.setTextSize(10);
        addView(resultView, params);
    }

    public void setResult(List<Pair<String, Float>> strengths) {
        // The list is forwarded as is, with no sorting or filtering here.
        resultView.setResult(strengths);
    }
}
