/*
 * Stand-in for MPAndroidChart's BarChart (the chart library is not served): draws the stacked bars of
 * its data with the left axis labels and grid and the x axis labels; description and legend are
 * switches only, and the chart takes no touch gestures.
 */
package chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarEntry;

import ed.ComponentBase;
import ed.i_2;
import ed.j_2;
import fd.a_2;

public class BaseChartView extends View {
    public final i_2 xAxis = new i_2();
    public final j_2 axisLeft = new j_2();
    public final j_2 axisRight = new j_2();
    public final ComponentBase description = new ComponentBase();
    public final ComponentBase legend = new ComponentBase();
    public a_2 data;
    public boolean drawGridBackground = true;
    public boolean fitBars;
    public boolean scaleEnabled = true;
    public boolean touchEnabled = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public i_2 getXAxis() {
        return xAxis;
    }

    public j_2 getAxisLeft() {
        return axisLeft;
    }

    public j_2 getAxisRight() {
        return axisRight;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public void setData(a_2 data) {
        this.data = data;
        float max = 0;
        if (data != null) {
            for (BarEntry entry : data.dataSet.entries) {
                max = Math.max(max, entry.getY());
            }
        }
        axisLeft.C = max;
        axisLeft.E = Math.abs(axisLeft.C - axisLeft.D);
    }

    public a_2 getData() {
        return data;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setFitBars(boolean fit) {
        fitBars = fit;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.dataSet.entries.isEmpty()) {
            return;
        }
        float textHeight = paint.getTextSize() * 1.5F;
        float min = axisLeft.A ? axisLeft.D : 0;
        float max = Math.max(axisLeft.C, min + 1);
        int labelCount = Math.max(axisLeft.n, 2);
        float left = 0;
        if (axisLeft.a) {
            for (int i = 0; i < labelCount; i++) {
                left = Math.max(left, paint.measureText(axisLeft.f.formatValue(min + (max - min) * i / (labelCount - 1))));
            }
            left += textHeight / 2;
        }
        float top = xAxis.a && xAxis.G == 0 ? textHeight : textHeight / 2;
        float bottom = getHeight() - (xAxis.a && xAxis.G != 0 ? textHeight : 0);
        float width = getWidth() - left;
        if (width <= 0 || bottom <= top) {
            return;
        }

        for (int i = 0; i < labelCount; i++) {
            float value = min + (max - min) * i / (labelCount - 1);
            float y = bottom - (bottom - top) * i / (labelCount - 1);
            if (axisLeft.r) {
                paint.setColor(axisLeft.g);
                canvas.drawLine(left, y, getWidth(), y, paint);
            }
            if (axisLeft.a) {
                paint.setColor(axisLeft.e);
                canvas.drawText(axisLeft.f.formatValue(value), 0, y + paint.getTextSize() / 3, paint);
            }
        }

        int count = data.dataSet.entries.size();
        float slot = width / count;
        float barWidth = slot * data.j;
        int labelStep = Math.max(1, (int) Math.ceil(count * paint.measureText("00/00 ") / width));
        RectF rect = new RectF();
        for (int i = 0; i < count; i++) {
            BarEntry entry = data.dataSet.entries.get(i);
            float centerX = left + slot * (i + 0.5F);
            float base = 0;
            float[] stack = entry.getYVals();
            for (int k = 0; k < stack.length; k++) {
                float from = bottom - (bottom - top) * (base - min) / (max - min);
                base += stack[k];
                float to = bottom - (bottom - top) * (base - min) / (max - min);
                paint.setColor(data.dataSet.a.isEmpty() ? axisLeft.i : data.dataSet.a.get(k % data.dataSet.a.size()));
                rect.set(centerX - barWidth / 2, to, centerX + barWidth / 2, from);
                canvas.drawRect(rect, paint);
            }
            if (xAxis.a && i % labelStep == 0) {
                String label = xAxis.f.formatValue(i);
                paint.setColor(xAxis.e);
                float y = xAxis.G == 0 ? paint.getTextSize() : getHeight() - paint.getTextSize() / 3;
                canvas.drawText(label, centerX - paint.measureText(label) / 2, y, paint);
            }
        }
    }
}
