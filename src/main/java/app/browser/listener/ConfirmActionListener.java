/*
 * Positive-button handler of the exit confirmation dialog that calls clearHistoryAndExit on the
 * host browser activity.
 */
package app.browser.listener;

import android.content.DialogInterface;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.ExitConfirmDialogFragment fragment;

    public ConfirmActionListener(WebBrowserActivity.ExitConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebBrowserActivity activity = (WebBrowserActivity) this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing
        // instead of failing.
        if (activity != null) {
            activity.clearHistoryAndExit();
        }
    }
}
