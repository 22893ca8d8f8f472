/*
 * Stand-in for MPAndroidChart's LineData (the chart library is not served): the lines of a chart and
 * the range of their points.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets;
    public float xMax;
    public float yMax;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
        notifyDataChanged();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void notifyDataChanged() {
        xMax = 0;
        yMax = 0;
        for (LineDataSet set : dataSets) {
            for (Entry entry : set.entries) {
                xMax = Math.max(xMax, entry.getX());
                yMax = Math.max(yMax, entry.getY());
            }
        }
    }
}
