package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A vertical timeline cell: a marker in the middle with a line above and below it.
 */
public class TimelineView extends View {
    public Drawable marker;
    public boolean drawStartLine = true;
    public boolean drawEndLine = true;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        updateLines();
    }

    public void updateLines() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = Math.min(width, height / 2);
        int top = (height - size) / 2;
        float centerX = width / 2f;
        if (drawStartLine) {
            canvas.drawLine(centerX, 0, centerX, top, linePaint);
        }
        if (drawEndLine) {
            canvas.drawLine(centerX, top + size, centerX, height, linePaint);
        }
        if (marker != null) {
            int left = (width - size) / 2;
            marker.setBounds(left, top, left + size, top + size);
            marker.draw(canvas);
        }
    }
}
