package app.common.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.welvelix.common.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MeizuAntiKilledGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity;

import java.util.Locale;
import java.util.Set;

import app.common.core.permission.model.PermissionGuideItem;
import app.permission.oem.DefaultPermissionUtil;
import app.permission.oem.MiuiPermissionUtil;
import app.permission.oem.OnePlusPermissionUtil;
import app.permission.oem.OppoPermissionUtil;
import app.permission.oem.SamsungPermissionUtil;
import app.permission.oem.VivoPermissionUtil;

/**
 * The permission guides of one phone maker: which permissions it has, their state, and the
 * settings screen and guide each one opens.
 */
public abstract class BasePermissionUtil {
    public static final Logger log = Logger.create(BasePermissionUtil.class);

    /**
     * The guides for the phone this runs on.
     */
    public static BasePermissionUtil getInstance() {
        return create(Build.MANUFACTURER);
    }

    public static BasePermissionUtil create(String manufacturer) {
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.US);
        switch (maker) {
            case "xiaomi":
            case "redmi":
                return new MiuiPermissionUtil();
            case "oppo":
            case "realme":
                return new OppoPermissionUtil();
            case "vivo":
                return new VivoPermissionUtil();
            case "oneplus":
                return new OnePlusPermissionUtil();
            case "samsung":
                return new SamsungPermissionUtil();
            default:
                return new DefaultPermissionUtil();
        }
    }

    public abstract Set<Integer> getSupportedTypes();

    /**
     * @return 1 granted, 0 not granted, -1 unknown (the maker's system doesn't tell)
     */
    public abstract int getPermissionState(Context context, int type);

    public int getOverlayWindowType() {
        return Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
    }

    /**
     * Runs the action that opens a guide. Mode 0 opens a settings screen whose state the app
     * reads back; mode 1 only shows what to do, the app can't read the state.
     */
    public void runGuideAction(PermissionGuideItem item, int mode, Runnable action) {
        log.debug("Open guide, type: " + item.getType() + ", mode: " + mode);
        try {
            action.run();
        } catch (Exception e) {
            log.error("Failed to open the guide of type " + item.getType(), e);
        }
    }

    public void openPermissionGuide(final Activity activity, PermissionGuideItem item) {
        int type = item.getType();
        if (type == 1) {
            runGuideAction(item, 0, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + activity.getPackageName())));
                    CommonGuideDialogActivity.show(activity, 4);
                }
            });
        } else if (type == 4) {
            runGuideAction(item, 1, new Runnable() {
                @Override
                public void run() {
                    String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
                    if ("huawei".equals(maker) || "honor".equals(maker)) {
                        activity.startActivity(new Intent(activity, Build.VERSION.SDK_INT >= 26
                                ? MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class
                                : HuaweiAntiKilledGuideDialogActivity.class));
                    } else if ("meizu".equals(maker)) {
                        activity.startActivity(new Intent(activity, MeizuAntiKilledGuideDialogActivity.class));
                    }
                }
            });
        } else if (type == 5) {
            runGuideAction(item, 0, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                    CommonGuideDialogActivity.show(activity, 3);
                }
            });
        } else if (type == 8) {
            runGuideAction(item, 0, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                            Uri.parse("package:" + activity.getPackageName())));
                }
            });
        } else if (type == 9) {
            runGuideAction(item, 0, new Runnable() {
                @Override
                public void run() {
                    BatteryOptimizationHelper.openAccessibilitySettings(activity);
                    CommonGuideDialogActivity.show(activity, 3);
                }
            });
        } else if (type == 15 && Build.VERSION.SDK_INT >= 31) {
            runGuideAction(item, 0, new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                            Uri.parse("package:" + activity.getPackageName())));
                    CommonGuideDialogActivity.show(activity, 4);
                }
            });
        } else {
            log.warn("No guide for type " + type);
        }
    }
}
