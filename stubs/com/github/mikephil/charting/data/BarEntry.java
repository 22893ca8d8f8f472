/*
 * Stand-in for MPAndroidChart's BarEntry (the chart library is not served): one stacked bar, its
 * value the sum of its stack.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public final float[] yVals;

    public BarEntry(float x, float[] yVals) {
        super(x, sum(yVals));
        this.yVals = yVals;
    }

    public static float sum(float[] values) {
        float sum = 0;
        for (float value : values) {
            sum += value;
        }
        return sum;
    }

    public float[] getYVals() {
        return yVals;
    }
}
