/*
 * Passes a click on the bound view to the presenter's clearCurrentClip, so the effect of the click
 * is whatever that call does to the current clip.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClipboardRefreshClickListener implements View.OnClickListener {
    public final ClipboardManagerActivity activity;

    public ClipboardRefreshClickListener(ClipboardManagerActivity clipboardManagerActivity) {
        this.activity = clipboardManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getPresenter().clearCurrentClip();
    }
}
