package com.alsato.boost.applock.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import lib.app.main.lock.ui.widget.PatternLockViewListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3 x 3 grid of dots the user joins with a finger to draw an unlock pattern.
 * View modes: 0 correct, 2 wrong. In stealth mode the path is not drawn.
 */
public class PatternLockViewFixed extends View {

    public static final int DOT_COUNT = 3;
    public static final int VIEW_MODE_CORRECT = 0;
    public static final int VIEW_MODE_WRONG = 2;

    public static class Dot {
        public final int row;
        public final int column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * DOT_COUNT + column;
        }
    }

    public final List<PatternLockViewListener> patternListeners = new ArrayList<>();
    public final List<Dot> pattern = new ArrayList<>();
    public final boolean[][] selected = new boolean[DOT_COUNT][DOT_COUNT];
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int viewMode = VIEW_MODE_CORRECT;
    public boolean inStealthMode;
    public boolean tactileFeedbackEnabled = true;
    public boolean drawing;
    public float touchX;
    public float touchY;

    public PatternLockViewFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
    }

    /** The pattern as the ids of its dots, in the order drawn. */
    public static String patternToString(PatternLockViewFixed view, List<Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (Dot dot : pattern) {
            builder.append(dot.getId());
        }
        return builder.toString();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            Arrays.fill(row, false);
        }
        viewMode = VIEW_MODE_CORRECT;
        invalidate();
        for (PatternLockViewListener listener : patternListeners) {
            listener.onCleared();
        }
    }

    public float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    public float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    public float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    public float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** The dot under the point, when the point is close enough to the dot's centre. */
    public Dot dotAt(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Dot(row, column);
                }
            }
        }
        return null;
    }

    public void addDot(Dot dot) {
        if (dot == null || selected[dot.row][dot.column]) {
            return;
        }
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : patternListeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                drawing = true;
                for (PatternLockViewListener listener : patternListeners) {
                    listener.onStarted();
                }
                addDot(dotAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    addDot(dotAt(touchX, touchY));
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : patternListeners) {
                        listener.onComplete(complete);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                clearPattern();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float dotRadius = Math.min(cellWidth(), cellHeight()) * 0.08f;
        pathPaint.setColor(viewMode == VIEW_MODE_WRONG ? Color.RED : Color.WHITE);
        if (!inStealthMode && !pattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < pattern.size(); i++) {
                Dot dot = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(dot.column), centerY(dot.row));
                } else {
                    path.lineTo(centerX(dot.column), centerY(dot.row));
                }
            }
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                boolean shown = selected[row][column] && !inStealthMode;
                canvas.drawCircle(centerX(column), centerY(row), shown ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
