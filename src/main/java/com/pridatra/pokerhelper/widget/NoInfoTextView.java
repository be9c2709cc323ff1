package com.pridatra.pokerhelper.widget;

import android.content.Context;
import android.widget.TextView;

import com.pridatra.pokerhelper.R;

/**
 * Hint shown in the result area while no card is selected.
 */
public class NoInfoTextView extends TextView {

    public NoInfoTextView(Context context) {
        super(context);
        // Set once at construction; nothing here changes it later.
        setText(R.string.no_cards_selected);
    }
}
