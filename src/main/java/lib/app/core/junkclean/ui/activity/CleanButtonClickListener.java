package lib.app.core.junkclean.ui.activity;

import android.os.Build;
import android.view.View;

import com.alsato.boost.mireria.ui.activity.ScanJunkActivity;

import lib.app.core.common.PermissionHelper;

/**
 * Cleans the selected junk; first offers the access that app caches need when some can only be cleaned by the system.
 */
public class CleanButtonClickListener implements View.OnClickListener {
    public final ScanJunkActivity activity;

    public CleanButtonClickListener(ScanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.junkAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && activity.hasEmptyJunkItem()
                && !PermissionHelper.canCleanAppCache(activity)) {
            new ScanJunkActivity.GrantCacheAccessDialogFragment().showSafely(activity, "GrantCacheAccessDialogFragment");
            return;
        }
        activity.goCleanJunk();
    }
}
