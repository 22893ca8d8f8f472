package com.alsato.boost.antivirus.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A vertical list layout that keeps item animations when rows are removed or added.
 */
public class PreserverAnimationLinearLayoutManager extends LinearLayoutManager {
    public PreserverAnimationLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
