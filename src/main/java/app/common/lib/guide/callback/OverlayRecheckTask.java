package app.common.lib.guide.callback;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionListenActivity;

/**
 * Shown once the overlay settings screen is up: what to turn on there, unless it is on already.
 */
public final class OverlayRecheckTask implements Runnable {
    public final PermissionListenActivity activity;

    public OverlayRecheckTask(PermissionListenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.permissionChecker.isGranted()) {
            return;
        }
        CommonGuideDialogActivity.show(activity, 4);
    }
}
