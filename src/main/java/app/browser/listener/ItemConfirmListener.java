/*
 * Positive-button handler of the delete-bookmark dialog that removes the bookmark whose id was
 * captured when the handler was built.
 */
package app.browser.listener;

import android.content.DialogInterface;

import com.alsato.boost.securebrowser.ui.presenter.WebBrowserPresenter;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

public final class ItemConfirmListener implements DialogInterface.OnClickListener {
    public final WebBrowserActivity.DeleteBookmarkDialogFragment fragment;
    public final long itemId;

    public ItemConfirmListener(WebBrowserActivity.DeleteBookmarkDialogFragment fragment, long itemId) {
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        WebBrowserActivity activity = (WebBrowserActivity) this.fragment.getActivity();
        // The presenter is cast to WebBrowserPresenter to reach deleteBookmark. A detached
        // fragment has no activity, and the click then does nothing.
        if (activity != null) {
            ((WebBrowserPresenter) activity.getPresenter()).deleteBookmark(this.itemId);
        }
    }
}
