/*
 * Adds Vivo-specific handling of permission guide types on top of BasePermissionUtil. Types 1, 6
 * and 2 each launch the com.iqoo.secure app and, when it has a launch intent, post a matching
 * overlay-dialog runnable two seconds later. Type 4 opens VivoAntiKilledGuideDialogActivity
 * directly. Every other type, including 5, 8, 9 and 15, falls through to the base class guide.
 * States for types 1, 6, 4 and 2 are reported as -1 without any check.
 */
package app.permission.oem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;

import com.welvelix.common.Logger2;
import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.BatteryOptimizationHelper;
import app.common.core.permission.model.PermissionGuideItem;

import java.util.HashSet;
import java.util.Set;

public class VivoPermissionUtil extends BasePermissionUtil
{

    public static final Logger2 LOG = Logger2.forClass( VivoPermissionUtil.class );

    @Override
    public Set<Integer> getSupportedTypes()
    {
        // Types 1, 2, 4, 5, 6 and 9 are always offered. Types 8 and 15 are added only when
        // BatteryOptimizationHelper reports them available, so the set holds six to eight entries.
        Set<Integer> supports = new HashSet<>();
        supports.add( 1 );
        supports.add( 6 );
        supports.add( 4 );
        supports.add( 2 );
        supports.add( 5 );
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
        // The four types handled by the custom guides below (1, 6, 4, 2) all return -1 with no
        // check. Types 5, 8, 9 and 15 query BatteryOptimizationHelper, and any unlisted type
        // returns 1.
        if ( type == 1 )
        {
            return -1;
        }
        if ( type == 6 )
        {
            return -1;
        }
        if ( type == 4 )
        {
            return -1;
        }
        if ( type == 2 )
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

        // Type 1 launches com.iqoo.secure through its launch intent, then shows power guide dialog
        // 64 through VivoPowerGuideRunnable after 2000 ms.
        if ( type == 1 )
        {
            runGuideAction(guideItem, 0, new Runnable() {
                @Override
                public void run() {
                    VivoPermissionUtil permissionUtil = VivoPermissionUtil.this;
                    Activity activity = guideActivity;
                    try
                    {
                        PackageManager packageManager = activity.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
                        // A null launch intent means the package is absent or has no launcher
                        // activity. In that case nothing opens, no dialog is posted, and nothing
                        // is logged.
                        if (intent != null) {
                            activity.startActivity(intent);
                            // This is posted only after startActivity returns without throwing, so
                            // a failed launch is logged and no guide appears.
                            new Handler().postDelayed(new VivoPowerGuideRunnable(permissionUtil, activity), 2000);
                        }
                    }
                    catch ( Exception e )
                    {
                        LOG.error( null, e );
                    }
                }
            });
        }
        else if ( type == 6 )
        {
            // Type 6 repeats the type 1 flow but posts VivoAutostartGuideRunnable, which shows
            // dialog 66.
            runGuideAction(guideItem, 0, new Runnable() {
                @Override
                public void run() {
                    VivoPermissionUtil permissionUtil = VivoPermissionUtil.this;
                    Activity activity = guideActivity;
                    try
                    {
                        PackageManager packageManager = activity.getPackageManager();
                        android.content.Intent intent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
                        if (intent != null) {
                            activity.startActivity(intent);
                            new Handler().postDelayed(new VivoAutostartGuideRunnable(permissionUtil, activity), 2000);
                        }
                    }
                    catch ( Exception e )
                    {
                        LOG.error( null, e );
                    }
                }
            });
        }
        else if ( type == 4 )
        {
            // Type 4 passes 1 rather than 0 to runGuideAction. It opens the dialog activity
            // directly, with no app launch, delay or try/catch, so a start failure propagates out
            // of the runnable.
            runGuideAction(guideItem, 1, new Runnable() {
                @Override
                public void run() {
                    Activity activity = guideActivity;
                    activity.startActivity(new Intent(activity, VivoAntiKilledGuideDialogActivity.class));
                }
            });
        }
        else if ( type == 2 )
        {
            // Type 2 repeats the same flow with VivoBackgroundGuideRunnable, which shows dialog
            // 65.
            runGuideAction(guideItem, 0, new Runnable() {
                @Override
                public void run() {
                    VivoPermissionUtil permissionUtil = VivoPermissionUtil.this;
                    Activity activity = guideActivity;
                    try
                    {
                        PackageManager packageManager = activity.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.iqoo.secure");
                        if (intent != null) {
                            activity.startActivity(intent);
                            new Handler().postDelayed(new VivoBackgroundGuideRunnable(permissionUtil, activity), 2000);
                        }
                    }
                    catch ( Exception e )
                    {
                        LOG.error( null, e );
                    }
                }
            });
        }
        else
        {
            // Types 5, 8, 9, 15 and any other type use the base class guide.
            super.openPermissionGuide( guideActivity, guideItem );
        }
    }
}
