/*
 * Lets the user set a range by dragging a seek bar under the 13x13 range grid, and returns the
 * bar's progress with RESULT_OK when OK is pressed. The grid redraws while dragging because
 * createSeekBar wires the bar's listener to the grid's setRangeProgress. Back sets no result, so
 * the caller gets RESULT_CANCELED.
 */
package com.pridatra.pokerhelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pridatra.pokerhelper.widget.PokerRangeView;

/**
 * Range picker. Starts at EXTRA_RANGE_PROGRESS and returns the chosen progress under the same key.
 */
public class SelectRangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final PokerRangeView rangeView = new PokerRangeView(this);
        // With no extra, the picker opens at 0, an empty range. createSeekBar sets the starting
        // progress after attaching its listener, so the grid already shows it.
        final SeekBar seekBar = rangeView.createSeekBar(getIntent().getIntExtra(CalculatorFragment.EXTRA_RANGE_PROGRESS, 0));

        Button okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // The value returned is the bar's own progress, between 0 and getMaxRangeProgress,
                // stored under the same key it was read from.
                data.putExtra(CalculatorFragment.EXTRA_RANGE_PROGRESS, seekBar.getProgress());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rangeView);
        layout.addView(seekBar);
        layout.addView(okButton);
        setContentView(layout);
    }
}
