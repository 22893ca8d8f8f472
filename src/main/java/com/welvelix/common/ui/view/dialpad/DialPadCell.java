/*
 * Represents one dial pad key as a custom ViewGroup that holds a centered title or icon and an
 * optional subtitle underneath, styled from a DialPadTheme. onMeasure resolves the cell size,
 * scales the text to that height and measures each child. onLayout then stacks the children around
 * the center. setTheme must run before the first setTitle or setSubtitle, since those read colours
 * and fonts from theme when they create their TextView.
 */
package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class DialPadCell extends ViewGroup {

    public int code;

    public TextView title;
    public TextView subtitle;
    public ImageView icon;
    public DialPadTheme theme;

    public DialPadCell(Context context) {
        super(context);
    }

    /**
     * Resolves one axis from a measure spec and a desired size. EXACTLY returns the spec size,
     * AT_MOST the larger of spec size and desired size, and UNSPECIFIED the desired size; an
     * AT_MOST spec of 200 with a desired 120 gives 200.
     */
    public final int measureDimension(int specSize, int dimension) {
        int result = 0;

        int size = MeasureSpec.getSize(specSize);
        int mode = MeasureSpec.getMode(specSize);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.max(size, dimension);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = dimension;
        }

        return result;
    }

    public int getCode() {
        return code;
    }

    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int w = getMeasuredWidth();
        final int h = getMeasuredHeight();
        int nowTop, nowStart, nowBottom;
        int offset;

        nowBottom = 0;
        // Lifts the title or icon by half the subtitle height so the stack stays near the middle;
        // a 40 px subtitle shifts them up 20 px.
        offset = (subtitle != null ? -(int) ((double) subtitle.getMeasuredHeight() / 2d) : 0);

        if (title != null) {
            nowStart = (w - title.getMeasuredWidth()) / 2;
            nowTop = offset + (h - title.getMeasuredHeight()) / 2;
            nowBottom = nowTop + title.getMeasuredHeight();
            title.layout(nowStart, nowTop, nowStart + title.getMeasuredWidth(), nowBottom);
        }

        // When both title and icon exist they are centered on the same spot, and the icon's bottom
        // edge overwrites nowBottom for the subtitle.
        if (icon != null) {
            nowStart = (w - icon.getMeasuredWidth()) / 2;
            nowTop = offset + (h - icon.getMeasuredHeight()) / 2;
            nowBottom = nowTop + icon.getMeasuredHeight();
            icon.layout(nowStart, nowTop, nowStart + icon.getMeasuredWidth(), nowBottom);
        }

        if (subtitle != null) {
            // The subtitle slightly overlaps the bottom of the title or icon above it
            nowStart = (w - subtitle.getMeasuredWidth()) / 2;
            // A 40 px subtitle starts 12 px above nowBottom; with neither title nor icon,
            // nowBottom stays 0 and the subtitle begins above the cell's top edge.
            nowTop = nowBottom
                - (int) ((double) subtitle.getMeasuredHeight() * 0.3d);
            subtitle.layout(nowStart, nowTop, nowStart + subtitle.getMeasuredWidth(),
                nowTop + subtitle.getMeasuredHeight());
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minW = getSuggestedMinimumWidth();
        int minH = getSuggestedMinimumHeight();
        int width = measureDimension(widthMeasureSpec, minW);
        int height = measureDimension(heightMeasureSpec, minH);

        if (title != null) {
            // The size is in pixels at half the resolved height, so a 160 px cell gets 80 px text;
            // measure(0, 0) passes UNSPECIFIED specs so the TextView takes its natural size.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((float) height * 0.5f));
            title.measure(0, 0);
        }

        if (icon != null) {
            // Forces the icon to exactly half the cell's width and half its height.
            icon.measure(MeasureSpec.makeMeasureSpec((int) ((float) width * 0.5f), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) ((float) height * 0.5f), MeasureSpec.EXACTLY));
        }

        if (subtitle != null) {
            // Uses 15 percent of the height, 24 px for a 160 px cell.
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((float) height * 0.15f));
            subtitle.measure(0, 0);
        }

        setMeasuredDimension(width, height);
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Builds, styles and adds the view only on the first call; later calls change just the text,
     * so a later theme change does not restyle it.
     */
    public void setSubtitle(String str) {
        if (subtitle == null) {
            subtitle = new TextView(getContext());
            subtitle.setTextColor(theme.subtitleColor);
            Typeface typeface = Typeface.create(theme.subtitleFont, Typeface.NORMAL);
            subtitle.setTypeface(typeface);
            subtitle.setGravity(Gravity.CENTER);

            LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

            subtitle.setLayoutParams(layoutParams);
            addView(subtitle);
        }
        subtitle.setText(str);
    }

    public void setTheme(DialPadTheme theme) {
        this.theme = theme;
        // Applies only the background; text colours and fonts come from theme when the child views
        // are first created.
        setBackgroundResource(theme.backgroundResId);
    }

    /**
     * Same lazy creation as setSubtitle, using the theme's title colour and font.
     */
    public void setTitle(String str) {
        if (title == null) {
            title = new TextView(getContext());
            title.setTextColor(theme.titleColor);
            Typeface typeface = Typeface.create(theme.titleFont, Typeface.NORMAL);
            title.setTypeface(typeface);
            title.setGravity(Gravity.CENTER);

            LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

            title.setLayoutParams(layoutParams);
            addView(title);
        }
        title.setText(str);
    }
}
