/*
 * Button handler of the shortcut dialog that only dismisses it, calling dismissSafely with the
 * fragment's current activity. That activity is read at click time and may be null if the fragment
 * has been detached.
 */
package app.browser.listener;

import android.content.DialogInterface;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class PermissionRequestListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.CreateShortcutDialogFragment fragment;

    public PermissionRequestListener(WebBrowserActivity.CreateShortcutDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.dismissSafely(this.fragment.getActivity());
    }
}
