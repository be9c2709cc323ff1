package com.pridatra.poker.recognition;

/**
 * A part of the screen given as four ratios of its size.
 */
public class Region {
    public final double left;
    public final double top;
    public final double right;
    public final double bottom;

    public Region(double left, double top, double right, double bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
