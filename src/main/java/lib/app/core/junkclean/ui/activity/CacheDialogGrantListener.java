package lib.app.core.junkclean.ui.activity;

import android.view.View;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

import lib.app.core.common.PermissionHelper;

/**
 * "Grant" on the cache access dialog: opens the access page and cleans when the user comes back.
 */
public class CacheDialogGrantListener implements View.OnClickListener {
    public final ScanJunkActivity.GrantCacheAccessDialogFragment fragment;

    public CacheDialogGrantListener(ScanJunkActivity.GrantCacheAccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanJunkActivity activity = (ScanJunkActivity) fragment.getActivity();
        fragment.dismissSafely(activity);
        if (activity != null) {
            activity.needCleanOnStart = true;
            PermissionHelper.openAllFilesAccessSettings(activity);
        }
    }
}
