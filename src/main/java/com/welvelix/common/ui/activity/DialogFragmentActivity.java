package com.welvelix.common.ui.activity;

import android.os.Bundle;

/**
 * A see-through screen that only shows a dialog fragment; the fragment finishes it when done.
 */
public abstract class DialogFragmentActivity extends BaseActivity {

    public abstract void showDialogFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showDialogFragment();
        }
    }
}
