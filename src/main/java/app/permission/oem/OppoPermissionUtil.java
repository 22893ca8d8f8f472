package app.permission.oem;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;

import app.file.util.AppUtils;
import app.common.core.util.rom.RomInfo;
import com.welvelix.common.Logger;
import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.BatteryOptimizationHelper;
import app.common.core.permission.model.PermissionGuideItem;

import java.util.HashSet;
import java.util.Set;

public class OppoPermissionUtil extends BasePermissionUtil {
    public static final Logger log = new Logger("OppoPermissionUtil");
    public boolean hasSafeCenter;

    public OppoPermissionUtil() {
        try {
            // Parses the ColorOS version property and compares it part by part with 3.0.0
            String[] split = AppUtils.getSystemProperty("ro.build.version.opporom").toLowerCase().replace("v", "").split("\\.");
            int length = split.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    Integer valueOf = Integer.valueOf(split[i]);
                    if (i != 0) {
                        if (i != 1 || valueOf.intValue() == 0) {
                            i++;
                            continue;
                        }
                        if (valueOf.compareTo(Integer.valueOf(0)) <= 0) {
                            break;
                        }
                    } else {
                        if (valueOf.intValue() == 3) {
                            i++;
                            continue;
                        }
                        if (valueOf.compareTo(Integer.valueOf(3)) <= 0) {
                            break;
                        }
                    }
                } else if (length > 2 && Integer.valueOf(split[2]).compareTo(Integer.valueOf(0)) <= 0) {
                    break;
                }
                this.hasSafeCenter = true;
                break;
            }
        } catch (Exception e) {
            RomInfo.logger.error(null, e);
        }
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        HashSet<Integer> set = new HashSet();
        set.add(1);
        set.add(2);
        set.add(4);
        set.add(7);
        if (BatteryOptimizationHelper.isType8Available()) {
            set.add(8);
        }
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
        if (i == 2) {
            return -1;
        }
        if (i == 4) {
            return -1;
        }
        if (i == 5) {
            return BatteryOptimizationHelper.getType5State(context);
        }
        if (i == 7) {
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
        if (i == 1) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 23) {
                        activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(activity.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SayWhat", 3);
                        activity.startActivity(intent);
                        return;
                    }
                    try {
                        boolean openSafeCenter;
                        if (OppoPermissionUtil.this.hasSafeCenter) {
                            openSafeCenter = OppoPermissionUtil.this.openSafeCenter(activity);
                        } else {
                            boolean started = false;
                            try {
                                activity.startActivity(new Intent("action.coloros.safecenter.FloatWindowListActivity"));
                                started = true;
                            } catch (Exception e) {
                                OppoPermissionUtil.log.error(null, e);
                            }
                            openSafeCenter = started;
                        }
                        if (openSafeCenter) {
                            if (OppoPermissionUtil.this.hasSafeCenter) {
                                Intent intent2 = new Intent();
                                intent2.setComponent(new ComponentName(activity.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtra("SayWhat", 48);
                                activity.startActivity(intent2);
                                return;
                            }
                            CommonGuideDialogActivity.show(activity, 3);
                        }
                    } catch (Exception e2) {
                        OppoPermissionUtil.log.error("OppoPermissionUtil Perform FloatWindow item failed", e2);
                    }
                }
            });
        } else if (i == 2) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    Intent intent;
                    if (OppoPermissionUtil.this.hasSafeCenter) {
                        try {
                            intent = new Intent();
                            intent.setAction("com.oppo.safe.permission.PermissionTopActivity");
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            OppoPermissionUtil.log.error("OppoPermissionUtil open safe center failed", e);
                        }
                        intent = new Intent();
                        intent.setComponent(new ComponentName(activity.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SayWhat", 49);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e2) {
                            OppoPermissionUtil.log.error("OppoPermissionUtil perform AutoStartItem failed", e2);
                        }
                        return;
                    }
                    Intent intent3 = new Intent("android.intent.action.startup_manager");
                    try {
                        activity.startActivity(intent3);
                        CommonGuideDialogActivity.show(activity, 3);
                    } catch (Exception e22) {
                        OppoPermissionUtil.log.error("OppoPermissionUtil perform AutoStartItem failed", e22);
                    }
                }
            });
        } else if (i == 4) {
            runGuideAction(permissionGuideItem, 1, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(activity, OppoAntiKilledGuideDialogActivity.class));
                }
            });
        } else if (i == 7) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    if (OppoPermissionUtil.this.openSafeCenter(activity)) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(activity.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("SayWhat", 50);
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            OppoPermissionUtil.log.error("OppoPermissionUtil perform CallItem failed", e);
                        }
                    }
                }
            });
        } else {
            super.openPermissionGuide(activity, permissionGuideItem);
        }
    }

    public final boolean openSafeCenter(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT < 26) {
                Intent intent = new Intent();
                intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.FakeActivity");
                activity.startActivity(intent);
            } else {
                try {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.coloros.phonemanager");
                    if (launchIntent != null) {
                        launchIntent.setPackage("com.coloros.phonemanager");
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(launchIntent);
                    } else {
                        return false;
                    }
                } catch (ActivityNotFoundException e) {
                    log.error(null, e);
                }
            }
            return true;
        } catch (Exception e) {
            log.error("OppoPermissionUtil open safe center failed", e);
            return false;
        }
    }
}
