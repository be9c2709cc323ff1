/*
 * Configuration for card type 2, which splits each card slot into number and suit matching and
 * uses an ordinal threshold of 0.6 and a template threshold of 0.1.
 */
package com.pridatra.poker.recognition.config;

import android.util.Pair;

public class CardConfigTwo extends CardConfig {

    public CardConfigTwo() {
        super(2);
        // This is 0.6, slightly below the 0.61 used by the other card types.
        ordinalThreshold = 0.6;
        matchThreshold = 0.6;
        suitThreshold = 0.4;
        templateThreshold = 0.1;
    }

    @Override
    public Pair[] getTemplates() {
        // Slots three through seven all use COM_CARD_1_PATH, so every community slot reads the
        // same template directory.
        return new Pair[]{new Pair<>(HOLE_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(HOLE_CARD_2_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL), new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL),
                new Pair<>(COM_CARD_1_PATH, MODE_SUIT_OR_ORDINAL)};
    }
}
