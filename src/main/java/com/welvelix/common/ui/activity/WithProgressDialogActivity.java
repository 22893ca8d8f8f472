package com.welvelix.common.ui.activity;

/**
 * A screen that shows {@link com.welvelix.common.ui.dialog.ProgressDialogFragment}s; they are
 * shown and dismissed through {@link com.welvelix.common.activity.ThinkActivity}'s safe calls.
 */
public abstract class WithProgressDialogActivity extends BaseActivity {
}
