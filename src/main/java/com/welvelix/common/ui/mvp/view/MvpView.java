package com.welvelix.common.ui.mvp.view;

import android.content.Context;

/**
 * The view side of MVP: a screen that a presenter drives.
 */
public interface MvpView {
    Context getContext();
}
