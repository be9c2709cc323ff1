/*
 * Shows the player's hand description together with either a "you are the nuts" section or a list
 * of hands that beat it. showYourRank picks one of the two sections per call and fills the list
 * with one text row per stronger hand.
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

public class FloatNutsView extends LinearLayout {
    private TextView yourHandsText;

    private RelativeLayout youAreNutsLayout;
    private LinearLayout biggerThanYoursLayout;
    private LinearLayout biggerThanYoursItemLayout;

    public FloatNutsView(Context context) {
        super(context);
        initViews();
    }

    public FloatNutsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FloatNutsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.float_nuts, this);

        yourHandsText = findViewById(R.id.text_your_hands);

        youAreNutsLayout = findViewById(R.id.layout_you_are_nuts);
        biggerThanYoursLayout = findViewById(R.id.layout_bigger_than_yours);
        biggerThanYoursItemLayout = findViewById(R.id.layout_bigger_than_yours_item);
    }

    /**
     * When isNuts is true biggerHands is ignored; otherwise it must be non-null, and an empty list
     * shows the section with no rows.
     */
    public void showYourRank(String handRanking, List<String> biggerHands, boolean isNuts) {
        if (isNuts) {
            youAreNutsLayout.setVisibility(View.VISIBLE);
            biggerThanYoursLayout.setVisibility(View.GONE);
            yourHandsText.setText(handRanking);
        } else {
            youAreNutsLayout.setVisibility(View.GONE);
            biggerThanYoursLayout.setVisibility(View.VISIBLE);
            yourHandsText.setText(handRanking);
            // The rows of an earlier call are replaced.
            biggerThanYoursItemLayout.removeAllViews();
            for (int i = 0; i < biggerHands.size(); i++) {
                TextView t = new TextView(getContext());
                // Each row gets 4dp padding above and below; setTextSize(12) is in sp.
                t.setPadding(0, DensityUtil.dpToPx(getContext(), 4), 0, DensityUtil.dpToPx(getContext(), 4));
                t.setTextColor(0xff48ff83);
                t.setTextSize(12);
                t.setText(biggerHands.get(i));
                biggerThanYoursItemLayout.addView(t);
            }
        }
    }
}
