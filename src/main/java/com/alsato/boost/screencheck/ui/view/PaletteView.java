/*
 * Builds a vertical column of eight tappable rounded colour swatches, in the same order as the
 * screen test's colours. The constructor resolves each colour resource to a colour int, paints a
 * swatch with it, adds the swatch as a child, and attaches a click listener carrying that colour.
 * ColorSwatchView draws a filled rounded rectangle whose size comes from its measured size. The
 * owner registers an OnColorSelectListener through setListener.
 */
package com.alsato.boost.screencheck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import clicks.ColorClickListener;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import utils.DimenUtils;

public class PaletteView extends LinearLayout {
    @Nullable
    public OnColorSelectListener listener;

    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.setOrientation(LinearLayout.VERTICAL);
        // A 6dp inner padding plus each swatch's 6dp margin gives 12dp between the edge and a
        // swatch, and 12dp between neighbours.
        int padding = DimenUtils.dpToPx(6f);
        this.setPadding(padding, padding, padding, padding);
        int[] colorList = new int[] {
                R.color.red,
                R.color.green,
                R.color.blue,
                R.color.pink,
                R.color.yellow,
                R.color.cyan,
                R.color.black,
                R.color.white,
        };
        for (int color : colorList) {
            PaletteView.ColorSwatchView swatchView =
                    new PaletteView.ColorSwatchView(this.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DimenUtils.dpToPx(36f),
                    DimenUtils.dpToPx(36f));
            int margin = DimenUtils.dpToPx(6f);
            lp.setMargins(margin, margin, margin, margin);
            swatchView.setLayoutParams(lp);
            // Resolved once here so that the same colour int is used both to paint the swatch and
            // in its click listener.
            int c = this.getContext().getColor(color);
            swatchView.setColor(c);
            this.addView(swatchView);
            swatchView.setOnClickListener(
                    new ColorClickListener(
                            this,
                            c,
                            1
                    )
            );
        }
    }

    /**
     * Draws only through paint and bounds; setColor is the one way to change what it shows.
     */
    public static final class ColorSwatchView extends View {
        /**
         * Converted once when the class loads and shared by every swatch.
         */
        public static final int CORNER_RADIUS = DimenUtils.dpToPx(6f);
        public final RectF bounds = new RectF(0f, 0f, 0f, 0f);
        public final Paint paint = new Paint();

        public ColorSwatchView(Context context) {
            super(context, null, 0);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setAntiAlias(true);
            // Black is only the starting colour; PaletteView sets the real colour right after
            // construction.
            this.paint.setColor(Color.BLACK);
            this.invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRoundRect(this.bounds, CORNER_RADIUS, CORNER_RADIUS, this.paint);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // bounds stays anchored at 0,0 and takes its right and bottom edges from the measure
            // specs, so with the 36dp layout params it fills the 36dp square.
            this.bounds.right = MeasureSpec.getSize(widthMeasureSpec);
            this.bounds.bottom = MeasureSpec.getSize(heightMeasureSpec);
        }

        public void setColor(@ColorInt int c) {
            this.paint.setColor(c);
            this.invalidate();
        }
    }

    public interface OnColorSelectListener {
        void onColorSelect(@ColorInt int color);
    }

    /**
     * Stores the listener to be notified of a colour pick; null is allowed and clears it.
     */
    public void setListener(@Nullable PaletteView.OnColorSelectListener listener) {
        this.listener = listener;
    }
}
