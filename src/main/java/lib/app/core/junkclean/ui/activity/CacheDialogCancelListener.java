package lib.app.core.junkclean.ui.activity;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

/**
 * "Not now" on the cache access dialog: cleans the selection without the caches only the system can clean.
 */
public class CacheDialogCancelListener implements View.OnClickListener {
    public final ScanJunkActivity.GrantCacheAccessDialogFragment fragment;

    public CacheDialogCancelListener(ScanJunkActivity.GrantCacheAccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanJunkActivity activity = (ScanJunkActivity) fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity != null) {
            activity.goCleanJunk();
        }
    }
}
