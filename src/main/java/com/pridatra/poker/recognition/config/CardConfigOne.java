/*
 * Configuration for card type 1, which splits each card slot into separate number and suit
 * matching and sets a template threshold of 0.03.
 */
package com.pridatra.poker.recognition.config;

import android.util.Pair;

public class CardConfigOne extends CardConfig {

    public CardConfigOne() {
        super(1);
        ordinalThreshold = 0.61;
        matchThreshold = 0.6;
        suitThreshold = 0.4;
        templateThreshold = 0.03;
    }

    @Override
    public Pair[] getTemplates() {
        // Only the first three slots have their own directories, and the last four community slots
        // all reuse COM_CARD_1_PATH, so they load the same templates.
        return new Pair[]{new Pair<>(HOLE_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(HOLE_CARD_2_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL)};
    }

    @Override
    public int getCardMode() {
        return MODE_SUIT_OR_ORDINAL;
    }
}
