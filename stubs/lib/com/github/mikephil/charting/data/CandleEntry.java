// Stand-in for MPAndroidChart 3.x: a candle point; the app only reads its high (no chart of the app makes one).
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float high) {
        super(x, high);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
