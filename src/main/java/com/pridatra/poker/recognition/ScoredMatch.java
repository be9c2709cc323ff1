/*
 * Pairs a matched value of any type with its score; the no-argument form starts at null and 0.
 */
package com.pridatra.poker.recognition;

public class ScoredMatch {
    public double score;
    public Object value;

    public ScoredMatch() {
        value = null;
        score = 0;
    }

    public ScoredMatch(Object value, double score) {
        this.value = value;
        this.score = score;
    }
}
