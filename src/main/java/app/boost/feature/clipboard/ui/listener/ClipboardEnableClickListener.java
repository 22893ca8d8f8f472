/*
 * Turns the clipboard manager on from the activity's enable prompt: it saves the setting, starts
 * monitoring and then hides the prompt.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.pref.ClipboardPrefs;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerActivity;

public final class ClipboardEnableClickListener implements View.OnClickListener {
    public final ClipboardManagerActivity activity;

    public ClipboardEnableClickListener(ClipboardManagerActivity clipboardManagerActivity) {
        this.activity = clipboardManagerActivity;
    }

    @Override
    public final void onClick(View view) {
        ClipboardManagerActivity clipboardManagerActivity = this.activity;
        // The setting is saved first, so a read made while monitoring starts already reports
        // enabled. The boolean result is not checked, and the steps below run either way.
        ClipboardPrefs.setClipboardManagerEnabled(clipboardManagerActivity, true);
        ClipContentManager.getInstance(clipboardManagerActivity).startMonitoring();
        clipboardManagerActivity.enableLayout.setVisibility(View.GONE);
    }
}
