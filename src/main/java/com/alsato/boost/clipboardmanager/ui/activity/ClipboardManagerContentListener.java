package com.alsato.boost.clipboardmanager.ui.activity;

import com.alsato.boost.clipboardmanager.ui.adapter.ClipContentAdapter;
import com.alsato.boost.common.ui.activity.BaseActivity;

import shared.app.boost.clipboard.ui.contract.ClipboardPresenter;

/**
 * Listens to the history list of {@link ClipboardManagerActivity}.
 */
public final class ClipboardManagerContentListener implements ClipContentAdapter.ContentActionListener {
    public final BaseActivity<ClipboardPresenter> this$0;

    public ClipboardManagerContentListener(BaseActivity<ClipboardPresenter> activity) {
        this.this$0 = activity;
    }
}
