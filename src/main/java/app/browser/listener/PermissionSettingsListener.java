/*
 * Button handler of the create-shortcut dialog that passes the fragment's activity to
 * AppHolder.createShortcut. The activity is read at click time and may be null if the fragment has
 * been detached.
 */
package app.browser.listener;

import android.content.DialogInterface;

import app.cleaner.boost.common.config.ui.theme.AppHolder;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.CreateShortcutDialogFragment fragment;

    public PermissionSettingsListener(WebBrowserActivity.CreateShortcutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppHolder.createShortcut(this.fragment.getActivity());
    }
}
