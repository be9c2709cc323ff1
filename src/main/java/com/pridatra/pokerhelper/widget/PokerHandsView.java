/*
 * A vertical container that inflates a hand-ranking layout holding a PokerResultView and a tip
 * icon. Tapping the icon opens a TipPopupWindow at the icon with the hand-ranking explanation
 * string. setResult forwards name/probability pairs straight to the inner result view.
 */
package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.pridatra.common.util.DensityUtil;
import com.pridatra.pokerhelper.R;

import java.util.List;

/**
 * 扑克牌手牌UIView
 */
public class PokerHandsView extends LinearLayout {
    public PokerHandsView(Context context) {
        super(context);
        initViews();
    }

    public PokerHandsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PokerHandsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private PokerResultView resultView;

    private void initViews() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.item_poker_hands, this);
        resultView = (PokerResultView) findViewById(R.id.poker_result_view);
        // Adds 3dp above the list and sets each row's vertical padding to 5dp instead of the
        // result view's default 6. This must run before any setResult, since padding is read when
        // rows are built.
        resultView.setPadding(0, DensityUtil.dpToPx(getContext(), 3F), 0, 0);
        resultView.setSpace(5);
        findViewById(R.id.image_tip_poker_hands).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TipPopupWindow.show(getContext(), v, R.string.poker_hands_tip);
            }
        });
    }

    /**
     * @param result 结果值
     */
    public void setResult(List<Pair<String, Float>> result) {
        // Each call appends rows, because PokerResultView.setResult does not remove earlier ones.
        resultView.setResult(result);
    }

}
