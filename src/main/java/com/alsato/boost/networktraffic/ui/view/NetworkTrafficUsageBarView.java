/*
 * Draws a 4dp-thick rounded bar along the top of the view whose length is percent of the width,
 * mirrored for right-to-left layouts. The public fields mode, percent, mobileBytes and wifiBytes
 * drive onDraw. Mode 0 draws one bar in the primary color and mode 1 one bar in the mobile color.
 * Mode 2 splits the bar between mobile and wifi in proportion to their byte counts, falling back
 * to a single color when one count is zero. drawSegment handles the single-color cases.
 */
package com.alsato.boost.networktraffic.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import utils.AndroidUtils;
import utils.DimenUtils;

public class NetworkTrafficUsageBarView extends View {

    /**
     * Any value other than 0, 1 or 2 leaves only the background drawn.
     */
    public int mode = 2;

    /**
     * Expected in 0..100; the bar length uses integer division, so width 400 and percent 33 give
     * 132 pixels before the half-stroke is subtracted.
     */
    public int percent;
    public Paint paint;

    public long mobileBytes = 0;
    public long wifiBytes = 0;

    public NetworkTrafficUsageBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        setBackground(ContextCompat.getDrawable(context, R.drawable.bg_network_traffic_usage_bar));

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(DimenUtils.dpToPx(4));

        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public final void drawSegment(Canvas canvas, @ColorInt int color, boolean fillToEnd) {
        int width = getWidth();

        // Every line is drawn at a y of half the stroke width, so the 4dp stroke fills a band
        // starting at the top edge.
        float strokeWidth = DimenUtils.dpToPx(4);
        float paddingHorizontal = strokeWidth / 2f;

        // Subtracting half the stroke keeps the round cap inside the computed length, since the
        // cap extends half a stroke past each endpoint.
        float end = width * percent / 100 - paddingHorizontal;
        if (fillToEnd) {
            // A filled bar is kept at least two and a half strokes long so a tiny nonzero share
            // stays visible; otherwise it may shrink to a dot at the start.
            end = Math.max(end, paddingHorizontal + strokeWidth * 2);
        } else {
            end = Math.max(end, paddingHorizontal);
        }

        float[] pts;
        if (AndroidUtils.isRtl(getContext())) {
            // In right-to-left layouts the same distances are measured from the right edge.
            pts = new float[]{width - paddingHorizontal, paddingHorizontal, width - end, paddingHorizontal};
        } else {
            pts = new float[]{paddingHorizontal, paddingHorizontal, end, paddingHorizontal};
        }

        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLines(pts, paint);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mode) {
            case 0: {
                int wifiColor = ContextCompat.getColor(this.getContext(), R.color.colorPrimary);
                drawSegment(canvas, wifiColor, false);
                break;
            }
            case 1: {
                int mobileColor = ContextCompat.getColor(this.getContext(), R.color.mobile);
                drawSegment(canvas, mobileColor, false);
                break;
            }
            case 2: {
                int mobileColor = ContextCompat.getColor(this.getContext(), R.color.mobile);
                int wifiColor = ContextCompat.getColor(this.getContext(), R.color.colorPrimary);

                long total = mobileBytes + wifiBytes;
                // 1. 都为0，什么都不画
                if (total == 0L) {
                    return;
                }

                //2. 无移动数据，只有wifi，全部画成wifi的颜色
                if (mobileBytes == 0) {
                    drawSegment(canvas, wifiColor, true);
                    return;

                }
                //3. 无wifi，只有移动数据，全部画成移动数据的颜色
                if (wifiBytes == 0) {
                    drawSegment(canvas, mobileColor, true);
                    return;
                }

                //4. 移动数据和wifi都有，画双色
                // 柱条的宽度
                int width = getWidth();

                float segmentWidth = DimenUtils.dpToPx(4);
                float paddingHorizontal = segmentWidth / 2;

                // Same length rule as drawSegment with fillToEnd, so a two-color bar matches a
                // single-color bar of the same percent.
                float totalWidth = width * percent / 100 - paddingHorizontal;
                totalWidth = Math.max(totalWidth, paddingHorizontal + segmentWidth * 2);

                // The mobile share is clamped to leave at least one stroke for each color: with an
                // 8px stroke and a 200px bar, 30 of 100 bytes gives 60px, while 1 of 100 bytes
                // gives 2px and is raised to 12px.
                float mobileWidth = Math.max(totalWidth * mobileBytes / total, paddingHorizontal + segmentWidth);
                mobileWidth = Math.min(mobileWidth, totalWidth - segmentWidth);

                float[] pts;
                // 先画移动数据的部分
                if (AndroidUtils.isRtl(getContext())) {
                    pts = new float[]{width - paddingHorizontal, paddingHorizontal, width - mobileWidth, paddingHorizontal};
                } else {
                    pts = new float[]{paddingHorizontal, paddingHorizontal, mobileWidth, paddingHorizontal};
                }

                paint.setColor(mobileColor);
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(pts, paint);

                // 再画wifi部分的起始端（方形端点）
                if (AndroidUtils.isRtl(getContext())) {
                    // A zero-length line with a square cap paints a stroke-wide square centered
                    // half a stroke past the mobile end, covering the mobile segment's round cap
                    // so the color boundary is a straight edge.
                    pts = new float[]{width - (mobileWidth + paddingHorizontal), paddingHorizontal,
                            width - (mobileWidth + paddingHorizontal), paddingHorizontal};
                } else {
                    pts = new float[]{mobileWidth + paddingHorizontal, paddingHorizontal,
                            mobileWidth + paddingHorizontal, paddingHorizontal};
                }

                paint.setColor(wifiColor);
                paint.setStrokeCap(Paint.Cap.SQUARE);
                canvas.drawLines(pts, paint);

                // 再画剩余的部分
                if (AndroidUtils.isRtl(getContext())) {
                    pts = new float[]{width - (mobileWidth + paddingHorizontal), paddingHorizontal,
                            width - totalWidth, paddingHorizontal};
                } else {
                    // The wifi remainder starts at the same point and ends with a round cap at the
                    // bar's end.
                    pts = new float[]{mobileWidth + paddingHorizontal, paddingHorizontal,
                            totalWidth, paddingHorizontal};
                }
                paint.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawLines(pts, paint);

                break;
            }
        }
    }
}
