package com.alsato.boost.notificationclean.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The card shown over the system settings that tells which switch to turn on; a hand mark taps in a loop
 * while {@link #running} is set.
 */
public class PermissionEnableGuideView extends LinearLayout {
    public final TextView textView;
    public final TextView tapView;
    public boolean running;
    public ObjectAnimator tapAnimator;

    public PermissionEnableGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0xEE263238);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tapView = new TextView(context);
        tapView.setText("\u261D");
        tapView.setTextColor(Color.WHITE);
        tapView.setTextSize(28);
        addView(tapView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void startAnimation() {
        running = true;
        stopAnimation();
        tapAnimator = ObjectAnimator.ofFloat(tapView, TRANSLATION_Y, 0, -tapView.getTextSize() / 2, 0);
        tapAnimator.setDuration(800);
        tapAnimator.setRepeatCount(ValueAnimator.INFINITE);
        tapAnimator.start();
    }

    public void stopAnimation() {
        if (tapAnimator != null) {
            tapAnimator.cancel();
            tapAnimator = null;
        }
    }
}
