/*
 * Builds a one-screen card picker in code: a clear button above a scrolling 52-card grid. The
 * cards passed in EXTRA_HAS_SELECTED are handed to the grid as taken. A card tap or the clear
 * button ends the activity with RESULT_OK and one string extra. Leaving with back sets no result,
 * so the caller receives RESULT_CANCELED with no data.
 */
package com.pridatra.pokerhelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pridatra.pokerhelper.R;
import com.pridatra.pokerhelper.calc.CalculateManager;
import com.pridatra.pokerhelper.widget.FCard52View;

/**
 * Card picker for one slot of CalculatorFragment. The cards in EXTRA_HAS_SELECTED can't be picked.
 * Returns the card as "EXTRA_SELECT_CARD", e.g. "♠A", or "??" to empty the slot.
 */
public class SelectCardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FCard52View card52View = new FCard52View(this);
        card52View.setHasSelected(
                getIntent().getStringArrayListExtra(CalculatorFragment.EXTRA_HAS_SELECTED));
        card52View.setFCard52ClickListener(new FCard52View.CardClickListener() {
            @Override
            public void onCardClick(String cardOrdinalStr, int cardSuit) {
                // The grid reports rank string and suit number separately; suitSymbol joins them
                // into the single string the caller stores.
                finishWithCard(CalculateManager.suitSymbol(cardOrdinalStr, cardSuit));
            }
        });

        Button clearButton = new Button(this);
        clearButton.setText(R.string.clear_card);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "??" marks an empty slot, so the caller gets a result that clears the slot
                // rather than no result at all.
                finishWithCard("??");
            }
        });

        // FCard52View lays itself out from FrameLayout params, which ScrollView gives its child.
        ScrollView scrollView = new ScrollView(this);
        // The ScrollView lets the 52-card grid scroll when it is taller than the screen, and it
        // sits below the clear button in the vertical layout.
        scrollView.addView(card52View);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(clearButton);
        layout.addView(scrollView);
        setContentView(layout);
    }

    private void finishWithCard(String card) {
        Intent data = new Intent();
        // The key is a string literal here, not a shared constant, so it must match the key the
        // caller reads by hand.
        data.putExtra("EXTRA_SELECT_CARD", card);
        setResult(RESULT_OK, data);
        finish();
    }
}
