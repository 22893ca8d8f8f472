package app.permission.oem;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.CommonAnimGuideEnableDialogActivity;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import app.helper.CommonHelper;
import app.common.core.util.rom.RomUtil;
import com.welvelix.common.Logger;
import app.common.core.permission.BasePermissionUtil;
import app.common.core.permission.BatteryOptimizationHelper;
import app.common.lib.guide.GuideInfo;
import app.common.lib.guide.GuideManager;
import app.common.core.permission.model.PermissionGuideItem;

import java.util.HashSet;
import java.util.Set;

public class MiuiPermissionUtil extends BasePermissionUtil {
    public static final Logger log = Logger.create(MiuiPermissionUtil.class);

    @Override
    public Set<Integer> getSupportedTypes() {
        HashSet<Integer> set = new HashSet();
        set.add(10);
        set.add(4);
        set.add(2);
        set.add(6);
        set.add(1);
        set.add(11);
        if (BatteryOptimizationHelper.isType8Available()) {
            set.add(8);
        }
        Logger logger = BatteryOptimizationHelper.logger;
        set.add(5);
        set.add(9);
        set.add(13);
        set.add(3);
        set.add(14);
        if (BatteryOptimizationHelper.isType15Available()) {
            set.add(15);
        }
        return set;
    }

    @Override
    public int getPermissionState(Context context, int i) {
        int i2 = -1;
        if (i == 1) {
            return Build.VERSION.SDK_INT >= 23 ? (Settings.canDrawOverlays(context) ? 1 : 0) : BatteryOptimizationHelper.checkOp(context, 24) ? 1 : 0;
        } else {
            if (i == 8) {
                return BatteryOptimizationHelper.getType8State(context);
            }
            if (i == 9) {
                return BatteryOptimizationHelper.getAccessibilityState(context);
            }
            if (i == 5) {
                return BatteryOptimizationHelper.getType5State(context);
            }
            if (i == 10) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                if (appOpsManager != null) {
                    try {
                        // Op 10021 is queried through the hidden checkOpNoThrow method
                        Integer num = (Integer) appOpsManager.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{Integer.valueOf(10021), Integer.valueOf(android.os.Process.myUid()), context.getPackageName()});
                        if (num != null && num.intValue() == 0) {
                            i2 = 1;
                        } else {
                            i2 = 0;
                        }
                    } catch (Exception e) {
                        log.error(null, e);
                    }
                }
                return i2;
            } else if (i == 15) {
                return BatteryOptimizationHelper.getType15State();
            } else {
                return -1;
            }
        }
    }

    @Override
    public void openPermissionGuide(final Activity activity, PermissionGuideItem permissionGuideItem) {
        int i = permissionGuideItem.getType();
        if (i == 1) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 28) {
                        Logger logger = BatteryOptimizationHelper.logger;
                        boolean opened = false;
                        if (Build.VERSION.SDK_INT >= 23) {
                            try {
                                Uri uri = Uri.parse("package:" + activity.getPackageName());
                                activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri));
                                opened = true;
                            } catch (Exception e) {
                                BatteryOptimizationHelper.logger.error(null, e);
                            }
                        }
                        if (opened) {
                            new Handler().postDelayed(new GuideDialogRunnable(MiuiPermissionUtil.this, activity), 200);
                            return;
                        }
                    }
                    MiuiPermissionUtil.this.openAppPermissionEditor(activity, 32);
                }
            });
        } else if (i == 4) {
            runGuideAction(permissionGuideItem, 1, new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < 26) {
                        CommonHelper.startActivityOf(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class);
                    } else {
                        CommonHelper.startActivityOf(activity, MiuiAntiKilledGuideDialogActivity.class);
                    }
                }
            });
        } else if (i == 2) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.startActivity(new Intent("miui.intent.action.OP_AUTO_START"));
                        new Handler().postDelayed(new AnimGuideRunnable(MiuiPermissionUtil.this, activity), 200);
                    } catch (ActivityNotFoundException e) {
                        MiuiPermissionUtil.log.error(null, e);
                    }
                }
            });
        } else if (i == 6) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    MiuiPermissionUtil.this.openAppPermissionEditor(activity, 33);
                }
            });
        } else if (i == 9) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    try {
                        MiuiPermissionUtil.this.openAccessibilityFragment(activity);
                    } catch (Exception e) {
                        MiuiPermissionUtil.log.error(null, e);
                        BatteryOptimizationHelper.openAccessibilitySettings(activity);
                    }
                }
            });
        } else if (i == 10) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    MiuiPermissionUtil.this.openAppPermissionEditor(activity, 34);
                }
            });
        } else if (i == 11) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    MiuiPermissionUtil.this.openAppPermissionEditor(activity, 35);
                }
            });
        } else if (i == 13) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    activity.startActivity(intent);
                    CommonAnimGuideEnableDialogActivity.show(activity, false, activity.getString(R.string.dialog_msg_find_and_enable, activity.getString(R.string.floating_notification)), activity.getString(R.string.floating_notification));
                }
            });
        } else if (i == 3) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addCategory("android.intent.category.DEFAULT");
                    activity.startActivity(intent);
                    CommonGuideDialogActivity.show(activity, 37);
                }
            });
        } else if (i == 14) {
            runGuideAction(permissionGuideItem, 0, new Runnable() {
                @Override
                public void run() {
                    MiuiPermissionUtil.this.openAppPermissionEditor(activity, 38);
                }
            });
        } else {
            super.openPermissionGuide(activity, permissionGuideItem);
        }
    }

    public final void openAppPermissionEditor(final Activity activity, final int i) {
        Intent intent;
        // MIUI v6 and v7 use a different editor activity
        if ("v6".equalsIgnoreCase(RomUtil.getMiuiVersionName()) || "v7".equalsIgnoreCase(RomUtil.getMiuiVersionName())) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }
        try {
            activity.startActivity(intent);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonGuideDialogActivity.show(activity, i);
                }
            }, 200);
        } catch (Exception e) {
            log.error(null, e);
        }
    }

    public final void openAccessibilityFragment(final Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        String packageName = activity.getPackageName();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        intent.putExtra(":android:show_fragment_short_title", 0);
        intent.putExtra(":android:show_fragment_args", 0);
        intent.putExtra(":android:show_fragment_title", 0);
        intent.putExtra(":android:no_headers", true);
        intent.putExtra("setting:ui_options", 1);
        Bundle bundle = new Bundle();
        bundle.putString("summary", null);
        bundle.putString("title", ((GuideInfo) GuideManager.getInstance().getGuideInfo()).getTitle());
        bundle.putString("preference_key", packageName + "/" + null);
        bundle.putParcelable("component_name", new ComponentName(packageName, null));
        bundle.putBoolean("checked", false);
        intent.putExtra(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        intent.putExtra(":android:show_fragment_args", bundle);
        activity.startActivity(intent);
        CommonAnimGuideEnableDialogActivity.show(activity, false, activity.getString(R.string.dialog_msg_single_option_enable), activity.getString(R.string.text_open_service));
    }
}
