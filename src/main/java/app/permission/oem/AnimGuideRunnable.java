package app.permission.oem;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public class AnimGuideRunnable implements Runnable {
    public final Activity activity;

    public AnimGuideRunnable(MiuiPermissionUtil miuiPermissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonAnimGuideEnableDialogActivity.show(activity, false, activity.getString(R.string.dialog_msg_find_and_enable, this.activity.getString(R.string.app_name)), this.activity.getString(R.string.app_name));
    }
}
