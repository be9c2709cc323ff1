package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.widget.TextView;

import com.pridatra.pokerhelper.R;

/**
 * Shows how high the own starting hand ranks among all 169 classes.
 */
public class HoleCardRangeView extends TextView {

    public HoleCardRangeView(Context context) {
        super(context);
    }

    /**
     * Takes a fraction and shows it as a percentage with two decimals, 0.0567 as "5.67%".
     */
    public void setTopRange(float percent) {
        // Rounds to hundredths of a percent before scaling back: 0.05674 gives 567.4, then 567,
        // then 5.67.
        float p = Math.round(percent * 10000) / 100.f;
        setText(getContext().getString(R.string.top_range_value, p + "%"));
    }
}
