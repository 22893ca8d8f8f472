package app.permission.oem;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity;

import com.welvelix.common.Logger;
import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.BatteryOptimizationHelper;
import app.common.core.permission.model.PermissionGuideItem;

import java.util.HashSet;
import java.util.Set;

public class OnePlusPermissionUtil extends BasePermissionUtil {
    public static final Logger log = new Logger("OnePlusPermissionUtil");

    @Override
    public Set<Integer> getSupportedTypes() {
        HashSet<Integer> set = new HashSet();
        if (Build.VERSION.SDK_INT >= 23) {
            set.add(1);
        }
        set.add(4);
        set.add(3);
        if (BatteryOptimizationHelper.isType8Available()) {
            set.add(8);
        }
        Logger logger = BatteryOptimizationHelper.logger;
        set.add(5);
        set.add(9);
        if (BatteryOptimizationHelper.isType15Available()) {
            set.add(15);
        }
        return set;
    }

    @Override
    public int getPermissionState(Context context, int i) {
        if (i == 1) {
            return BatteryOptimizationHelper.getOverlayState(context);
        }
        if (i == 4) {
            return -1;
        }
        if (i == 5) {
            return BatteryOptimizationHelper.getType5State(context);
        }
        if (i == 3) {
            return -1;
        }
        if (i == 8) {
            return BatteryOptimizationHelper.getType8State(context);
        }
        if (i == 9) {
            return BatteryOptimizationHelper.getAccessibilityState(context);
        }
        return i == 15 ? BatteryOptimizationHelper.getType15State() : 1;
    }

    @Override
    public void openPermissionGuide(final Activity activity, PermissionGuideItem permissionGuideItem) {
        int i = permissionGuideItem.getType();
        if (i == 4) {
            runGuideAction(permissionGuideItem, 1, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(activity, OnePlusAntiKilledGuideDialogActivity.class));
                }
            });
        } else if (i == 3) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$BgOptimizeAppListActivity"));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        OnePlusPermissionUtil.log.error(null, e);
                    }
                    new Handler().postDelayed(new BackgroundGuideRunnable(OnePlusPermissionUtil.this, activity), 500);
                }
            });
        } else {
            super.openPermissionGuide(activity, permissionGuideItem);
        }
    }
}
