/*
 * Adds Samsung-specific handling of permission guide types on top of BasePermissionUtil: which
 * type numbers are offered, how the state of each is read, and which settings screen opens for it.
 * Types 3 and 9 open their own screens through runGuideAction, and every other type goes to the
 * base class. For type 3 the battery screen depends on which Samsung package is installed. A
 * SamsungBatteryGuideRunnable is then posted 200 ms later to show an overlay dialog above that
 * screen.
 */
package app.permission.oem;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import app.main.core.lib.tools.app.holder.AppHolder;
import com.welvelix.common.Logger2;
import app.file.util.AppUtils;
import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.BatteryOptimizationHelper;
import app.common.core.permission.model.PermissionGuideItem;

import java.util.HashSet;
import java.util.Set;

public class SamsungPermissionUtil extends BasePermissionUtil
{

    public static final Logger2 LOG = new Logger2( "SamsungPermissionUtil" );

    @Override
    public Set<Integer> getSupportedTypes()
    {
        // Types 1, 3, 5 and 9 are always offered. Types 8 and 15 are added only when
        // BatteryOptimizationHelper reports them available, so the set holds four to six entries.
        Set<Integer> supports = new HashSet<>();
        supports.add( 1 );
        supports.add( 5 );
        supports.add( 3 );
        if ( BatteryOptimizationHelper.isType8Available() )
        {
            supports.add( 8 );
        }
        supports.add( 9 );
        if ( BatteryOptimizationHelper.isType15Available() )
        {
            supports.add( 15 );
        }
        return supports;
    }

    @Override
    public int getPermissionState( Context context, int type )
    {
        // Each type is sent to its own BatteryOptimizationHelper query. Type 3 returns -1 without
        // checking anything, and any type not listed here returns 1.
        if ( type == 1 )
        {
            return BatteryOptimizationHelper.getOverlayState( context );
        }
        if ( type == 3 )
        {
            return -1;
        }
        if ( type == 5 )
        {
            return BatteryOptimizationHelper.getType5State( context );
        }
        if ( type == 8 )
        {
            return BatteryOptimizationHelper.getType8State( context );
        }
        if ( type == 9 )
        {
            return BatteryOptimizationHelper.getAccessibilityState( context );
        }
        if ( type == 15 )
        {
            return BatteryOptimizationHelper.getType15State();
        }
        return 1;

    }

    @Override
    public void openPermissionGuide( final Activity guideActivity, PermissionGuideItem guideItem )
    {
        int type = guideItem.getType();
        // Both custom branches pass 0 as the second argument to runGuideAction; only the work
        // inside the runnable differs.
        if ( type == 3 )
        {
            runGuideAction( guideItem, 0, new Runnable() {
                @Override
                public void run() {
                    SamsungPermissionUtil permissionUtil = SamsungPermissionUtil.this;
                    Activity activity = guideActivity;
                    try
                    {
                        // Tries the com.samsung.android.lool battery activity first, then the
                        // com.samsung.android.sm one. Each is addressed by explicit package and
                        // class name with its own action string.
                        if ( AppUtils.isPackageInstalled(AppHolder.context, "com.samsung.android.lool") )
                        {
                            Intent intent = new Intent( "com.samsung.android.sm.ACTION_BATTERY" );
                            intent.setClassName( "com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity" );
                            activity.startActivity( intent );
                        }
                        else if ( AppUtils.isPackageInstalled(AppHolder.context, "com.samsung.android.sm") )
                        {
                            Intent intent = new Intent( "com.samsung.android.sm.ACTION_APPLOCKING_VIEW" );
                            intent.setClassName( "com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity" );
                            activity.startActivity( intent );
                        }
                        else
                        {
                            // When neither package is present, nothing is launched, but the guide
                            // dialog below is still posted.
                            LOG.error( "Unknown Samsung,can not know how to open BatteryManager", null );
                        }
                    }
                    catch ( Exception e )
                    {
                        LOG.error( "SamsungPermissionUtil open BatteryManager failed", e );
                    }
                    // This runs whether a screen opened, was missing, or threw on launch. The 200
                    // ms delay lets the launched activity come up before the dialog is shown above
                    // it.
                    new Handler().postDelayed( new SamsungBatteryGuideRunnable( permissionUtil, activity ), 200 );
                }
            } );

        }
        else if ( type == 9 )
        {
            runGuideAction( guideItem, 0, new Runnable() {
                @Override
                public void run() {
                    // Above API 26 (O), opens the installed accessibility services settings page
                    // by explicit component. At O or below, or when that component cannot be
                    // started, the app's own settings page opens instead.
                    if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.O )
                    {
                        Activity activity = guideActivity;
                        try
                        {
                            Intent intent = new Intent();
                            intent.setComponent( new ComponentName( "com.android.settings", "com.android.settings.Settings$AccessibilityInstalledServiceActivity" ) );
                            activity.startActivity( intent );
                            // Shown at once, with no delay, and only when startActivity returned
                            // without throwing.
                            CommonGuideDialogActivity.show( activity, 3 );
                        }
                        catch ( Exception e )
                        {
                            LOG.error( "Device not have AccessibilityInstalledServiceActivity, e: ", e );
                            BatteryOptimizationHelper.openAppSettings( activity );
                        }
                    }
                    else
                        {
                        BatteryOptimizationHelper.openAppSettings( guideActivity );
                    }
                }
            } );

        }
        else
        {
            // Types 1, 5, 8, 15 and any other type use the base class guide.
            super.openPermissionGuide( guideActivity, guideItem );
        }
    }
}
