/*
 * Configuration for card type 4, which matches all seven card slots as whole cards instead of
 * splitting them into number and suit.
 */
package com.pridatra.poker.recognition.config;

import android.util.Pair;

public class CardConfigFour extends CardConfig {

    public CardConfigFour() {
        super(4);
        ordinalThreshold = 0.61;
        matchThreshold = 0.6;
        suitThreshold = 0.4;
        // At 0.25 this is well below the base default of 0.6.
        templateThreshold = 0.25;
    }

    @Override
    public Pair[] getTemplates() {
        // Because every entry is MODE_CARD, recognizeValue turns each template name into a Card
        // through toCard.
        return new Pair[]{new Pair<>(HOLE_CARD_1_PATH, MODE_CARD), new Pair<>(HOLE_CARD_2_PATH, MODE_CARD),
                new Pair<>(COM_CARD_1_PATH, MODE_CARD), new Pair<>(COM_CARD_2_PATH, MODE_CARD),
                new Pair<>(COM_CARD_3_PATH, MODE_CARD), new Pair<>(COM_CARD_4_PATH, MODE_CARD),
                new Pair<>(COM_CARD_5_PATH, MODE_CARD)};
    }
}
