package com.pridatra.poker.capture.model;

import org.opencv.core.Rect;

public class PokerRect {
    public Rect ordinalRect;
    public Rect suitRect;

    @Override
    public String toString() {
        return "PokerRect{"
                + "ordinalRect=" + ordinalRect
                + ", suitRect=" + suitRect + '}';
    }
}
