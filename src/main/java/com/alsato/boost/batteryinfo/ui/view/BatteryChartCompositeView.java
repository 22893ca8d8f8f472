package com.alsato.boost.batteryinfo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * A reading (current or temperature): real-time value on the left, average of the readings on the
 * right, and a line chart of the latest readings.
 */
public class BatteryChartCompositeView extends LinearLayout {
    public static final int MAX_POINTS = 30;

    public final TextView subjectText;
    public final TextView leftTitleText;
    public final TextView leftValueText;
    public final TextView leftUnitText;
    public final TextView rightTitleText;
    public final TextView rightValueText;
    public final TextView rightUnitText;
    public final LineChartView chartView;
    public final List<Float> values = new ArrayList<>();
    public int lineChartContent;
    public String leftValue;

    public BatteryChartCompositeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_battery_chart_composite, this);
        subjectText = findViewById(R.id.tv_subject);
        leftTitleText = findViewById(R.id.tv_left_title);
        leftValueText = findViewById(R.id.tv_left_value);
        leftUnitText = findViewById(R.id.tv_left_unit);
        rightTitleText = findViewById(R.id.tv_right_title);
        rightValueText = findViewById(R.id.tv_right_value);
        rightUnitText = findViewById(R.id.tv_right_unit);
        chartView = new LineChartView(context);
        ((LinearLayout) findViewById(R.id.v_chart_container)).addView(chartView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSubject(String subject) {
        subjectText.setText(subject);
    }

    public void setLeftTitle(String title) {
        leftTitleText.setText(title);
    }

    public void setRightTitle(String title) {
        rightTitleText.setText(title);
    }

    public void setLeftUnit(String unit) {
        leftUnitText.setText(unit);
    }

    public void setRightUnit(String unit) {
        rightUnitText.setText(unit);
    }

    /**
     * What the chart follows: 0 for the current, 1 for the temperature.
     */
    public void setLineChartContent(int content) {
        lineChartContent = content;
    }

    public void setLeftValue(String value) {
        leftValue = value;
        leftValueText.setText(value);
    }

    /**
     * Adds the shown real-time value to the readings and updates the average and the chart.
     */
    public void refresh() {
        if (leftValue == null) {
            return;
        }
        float value;
        try {
            value = Float.parseFloat(leftValue);
        } catch (NumberFormatException e) {
            return;
        }
        values.add(value);
        if (values.size() > MAX_POINTS) {
            values.remove(0);
        }
        float sum = 0;
        for (float v : values) {
            sum += v;
        }
        rightValueText.setText(String.format(Locale.US, "%.1f", sum / values.size()));
        chartView.invalidate();
    }

    public class LineChartView extends View {
        public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public LineChartView(Context context) {
            super(context);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            linePaint.setColor(0xFF1E88E5);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (values.size() < 2) {
                return;
            }
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (float v : values) {
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
            float range = max - min == 0 ? 1 : max - min;
            float stepX = getWidth() / (float) (MAX_POINTS - 1);
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = i * stepX;
                float y = getHeight() - (values.get(i) - min) / range * getHeight();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
        }
    }
}
