package com.alsato.boost.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that slides up over the page to show its content and slides back down; while it is
 * shown, the page under it is shaded with the shadow colour.
 */
public class TranslationView extends FrameLayout {

    public boolean expanded = false;
    public int shadowColor;

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        setBackgroundColor(shadowColor);
    }

    public void expand() {
        expanded = true;
        setVisibility(VISIBLE);
        setTranslationY(getHeight());
        animate().translationY(0).setDuration(300).start();
    }

    public void collapse() {
        expanded = false;
        animate().translationY(getHeight()).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!expanded) {
                    setVisibility(GONE);
                }
            }
        }).start();
    }
}
