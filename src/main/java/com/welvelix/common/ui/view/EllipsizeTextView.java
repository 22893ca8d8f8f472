/*
 * Replaces its text with a middle-ellipsized form at the first draw after each text change, when
 * ellipsize is MIDDLE and more than one line is allowed. setText marks the text as needing
 * truncation. onDraw then calls resetText, which by that time has a Layout and a width to measure.
 * resetText keeps a head that, with SYMBOL, fits the upper (maxLines + 1) / 2 lines, and a tail
 * sized for the lower maxLines / 2 lines, and sets them joined.
 */
package com.welvelix.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 中间省略号TextView
 * 比系统默认的TextView多了一个中间省略的功能。例如：
 * adfaj;lkdjlsjkgjskljgsdljgljg;sdjgljds;lgjkldsjk
 * 当最大显示得宽度为30字符时，若是系统默认得结尾省略则显示：
 * adfaj;lkdjlsjkgjskljgsd…
 * 而该TextView则是显示：
 * adfaj;lkdjls...jgljds;lgjkldsjk。
 */
public class EllipsizeTextView extends AppCompatTextView {
    /**
     * The trailing newline makes the kept tail start on its own line after the dots.
     */
    private static final String SYMBOL = "...\n";
    private boolean mNeedTruncate = true;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Text offset where line (maxLines + 1) / 2 ends, e.g. maxLines 5 gives the end of the third
     * line.
     */
    private int getFirstHalfLength() {
        return getLayout().getLineEnd((getMaxLines() + 1) / 2 - 1);
    }

    /**
     * Grows a tail from the end of the text, measured as one unbroken run, until its width passes
     * maxLines / 2 line widths (one line for maxLines 3). It returns the loop index at that point
     * minus one.
     */
    private int getLastHalfLength() {
        if (getMaxLines() <= 1) {
            return 0;
        }
        String text = getText().toString();
        Paint paint = getPaint();
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int i = 1;
        for (; i < text.length(); i++) {
            float w = paint.measureText(text, text.length() - 1 - i, text.length());
            if (w > (getMaxLines() / 2) * width) {
                break;
            }
        }
        return i - 1;
    }

    /**
     * End offset of the last line shown, taking the fewer of maxLines and the lines actually laid
     * out.
     */
    private int getVisibleLength() {
        return getLayout().getLineEnd(Math.min(getMaxLines(), getLayout().getLineCount()) - 1);
    }

    @SuppressLint("SetTextI18n")
    private void resetText() {
        if (getEllipsize() == TextUtils.TruncateAt.MIDDLE && getMaxLines() > 1) {
            String text = getText().toString();
            int textLen = text.length();
            // Nothing is rewritten when the whole text already fits in the shown lines.
            if (textLen > getVisibleLength()) {
                int firstHalfLen = getFirstHalfLength();
                int lastHalfLen = getLastHalfLength();
                if (lastHalfLen > 0) {
                    Paint paint = getPaint();
                    String end = text.substring(textLen - lastHalfLen, textLen);
                    float symbolLength = paint.measureText(SYMBOL);
                    float w = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();

                    String firstStr = text.substring(0, firstHalfLen);
                    int rm = 0;
                    // Drops characters from the head's end one at a time until head plus SYMBOL
                    // fits in (maxLines + 1) / 2 line widths. If none fits, rm reaches
                    // firstHalfLen and the text is left unchanged.
                    for (; rm < firstHalfLen; rm++) {
                        float h = paint.measureText(firstStr, 0, firstHalfLen - rm) + symbolLength;
                        if (h <= ((getMaxLines() + 1) / 2) * w) {
                            break;
                        }
                    }
                    if (rm < firstHalfLen) {
                        String start = text.substring(0, firstHalfLen - rm);
                        setText(start + SYMBOL + end);
                    }
                }
            }
        }
        // Cleared after the setText above, which raised the flag again, so the rewritten text is
        // not truncated a second time.
        mNeedTruncate = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mNeedTruncate) {
            resetText();
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        mNeedTruncate = true;
        super.setText(text, type);
    }
}
