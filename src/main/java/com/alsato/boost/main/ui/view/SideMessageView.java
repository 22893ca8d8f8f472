/*
 * Message panel that inflates its own layout and reacts to clicks on the panel and on its close
 * button. show() fades it in, and the stored Callback declares no methods.
 */
package com.alsato.boost.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import listeners.ClickListener;
import listeners.SideMessageCloseListener;

public class SideMessageView extends FrameLayout {

    @Nullable
    public Callback mCallback;

    public SideMessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // With attachToRoot true, inflate returns this view itself, so the click listener covers
        // the whole panel.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_side_message, this, true);
        view.setOnClickListener(new ClickListener(this, 19));
        view.findViewById(R.id.btn_close).setOnClickListener(new SideMessageCloseListener(this, 18));
    }

    public final void show() {
        // Returning when already visible stops a repeated call from restarting the fade at alpha
        // 0.
        if (getVisibility() == VISIBLE) {
            return;
        }

        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).start();
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {
    }

}
