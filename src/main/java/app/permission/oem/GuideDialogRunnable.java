package app.permission.oem;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class GuideDialogRunnable implements Runnable {
    public final Activity activity;

    public GuideDialogRunnable(MiuiPermissionUtil miuiPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.show(activity, 4);
    }
}
