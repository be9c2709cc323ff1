/*
 * Holds one card recognition outcome: card, slot index, score and confidence. Each constructor
 * fills only its own argument, leaving score and confidence at 0.
 */
package com.pridatra.poker.result;

import com.pridatra.common.poker_defination.Card;

public class CardResult {
    public Card card;
    public int index;
    public double score;
    public double confidence;

    public CardResult() {
    }

    public CardResult(Card card) {
        this.card = card;
        this.score = 0;
        this.confidence = 0;
    }

    public CardResult(int index) {
        this.score = 0;
        this.confidence = 0;
        this.index = index;
    }
}
