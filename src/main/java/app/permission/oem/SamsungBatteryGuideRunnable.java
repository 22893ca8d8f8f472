/*
 * Shows a guide dialog over the given activity, choosing guide type 80 when the
 * com.samsung.android.lool package is installed and 81 when it is not.
 */
package app.permission.oem;

import android.app.Activity;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.main.core.lib.tools.app.holder.AppHolder;
import app.file.util.AppUtils;

public class SamsungBatteryGuideRunnable implements Runnable
{
    public final Activity activity;

    public SamsungBatteryGuideRunnable(SamsungPermissionUtil permissionUtil, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {

        int guideType;
        // This is the same package check SamsungPermissionUtil uses to pick which battery screen
        // to open, so the dialog matches the screen that was launched.
        if ( AppUtils.isPackageInstalled(AppHolder.context, "com.samsung.android.lool" ) )
        {
            guideType = 80;
        }
        else
        {
            guideType = 81;
        }
        CommonGuideDialogActivity.show( activity, guideType );
    }
}
