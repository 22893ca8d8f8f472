package com.welvelix.common.ui.activity;

import android.os.Bundle;

/**
 * A see-through screen that only shows a dialog; the dialog finishes it when done.
 */
public abstract class BaseDialogActivity extends BaseActivity {

    public abstract void showDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showDialog();
        }
    }
}
