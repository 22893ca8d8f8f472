package app.permission.oem;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class BackgroundGuideRunnable implements Runnable {
    public final Activity activity;

    public BackgroundGuideRunnable(OnePlusPermissionUtil onePlusPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonGuideDialogActivity.show(activity, 128);
    }
}
