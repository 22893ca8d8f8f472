/*
 * Shows guide dialog 64 over the given activity. VivoPermissionUtil posts it 2000 ms after
 * launching the com.iqoo.secure app for type 1.
 */
package app.permission.oem;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

public class VivoPowerGuideRunnable implements Runnable
{
    public final Activity activity;

    public VivoPowerGuideRunnable(VivoPermissionUtil permissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        CommonGuideDialogActivity.show( activity, 64 );
    }
}
