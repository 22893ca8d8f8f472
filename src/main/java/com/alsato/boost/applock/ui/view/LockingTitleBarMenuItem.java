/*
 * A popup menu row that inflates a single title view into itself and lets callers set its text and
 * click listener together.
 */
package com.alsato.boost.applock.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class LockingTitleBarMenuItem extends FrameLayout {
    public TextView titleView;

    public LockingTitleBarMenuItem(@NonNull Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_item_locking_view_title_bar_menu, this, true);

        titleView = view.findViewById(R.id.tv_title);
    }

    /**
     * Unlike the checked row, the listener goes on the title view, so only taps that reach that
     * view call it.
     */
    public void setTitleAndClickListener(@StringRes int titleResId, OnClickListener clickListener) {
        titleView.setText(titleResId);
        titleView.setOnClickListener(clickListener);
    }
}
