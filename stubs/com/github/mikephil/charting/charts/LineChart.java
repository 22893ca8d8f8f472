/*
 * Stand-in for MPAndroidChart's LineChart (the chart library is not served): draws each line of its
 * data scaled to the view.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {
    public LineData data;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.yMax <= 0) {
            return;
        }
        float xScale = getWidth() / Math.max(1, data.xMax);
        float yScale = getHeight() / data.yMax;
        for (LineDataSet set : data.dataSets) {
            paint.setColor(set.getColor());
            for (int i = 1; i < set.entries.size(); i++) {
                Entry from = set.entries.get(i - 1);
                Entry to = set.entries.get(i);
                canvas.drawLine(from.getX() * xScale, getHeight() - from.getY() * yScale,
                        to.getX() * xScale, getHeight() - to.getY() * yScale, paint);
            }
        }
    }
}
