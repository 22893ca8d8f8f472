package lib.app.core.applock.ui.activity;

import android.view.View;

import com.alsato.boost.applock.ui.activity.BreakInAlertPermissionGuideActivity;

import lib.base.common.permission.guide.FileGuardManager;

/**
 * "Enable" on the break-in alert guide: asks for the camera, then turns break-in alerts on.
 */
public class EnableClickListener implements View.OnClickListener {

    public final BreakInAlertPermissionGuideActivity activity;

    public EnableClickListener(BreakInAlertPermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.permissionHelper.requestPermissions(activity.requiredPermissions, new FileGuardManager.Callback() {
            @Override
            public void onResult(boolean allGranted) {
                if (allGranted) {
                    BreakInAlertPermissionGuideActivity.onPermissionGranted(activity);
                }
            }
        });
    }
}
