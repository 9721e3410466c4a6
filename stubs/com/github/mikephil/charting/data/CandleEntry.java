/*
 * Stand-in for MPAndroidChart 3.1.0, written for this project from its callers: only the members
 * the project (and the stand-in charts) use.
 */
package com.github.mikephil.charting.data;

/**
 * A candle point; the project only tests for it and reads its high.
 */
public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float y, float high) {
        super(x, y);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
