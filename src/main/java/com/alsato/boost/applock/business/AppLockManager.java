package com.alsato.boost.applock.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.alsato.boost.applock.config.AppLockConfig;
import com.alsato.boost.applock.config.ConfigChangeController;
import com.alsato.boost.applock.db.LockedAppDao;
import com.alsato.boost.applock.model.AppInfo;
import com.alsato.boost.applock.service.AppLockMonitorService;
import com.alsato.boost.applock.ui.activity.ConfirmLockActivity;
import com.alsato.boost.applock.ui.activity.ConfirmLockPinActivity;
import com.welvelix.common.Logger2;

import org.greenrobot.eventbus.EventBus;

import app.file.util.AppUtils;
import app.file.util.ServiceStarter;
import app.lock.event.LockFlagEvent;
import app.lock.model.AppLockItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app lock: whether it is on, which apps are locked, and the lock screen that guards the
 * app lock's own pages.
 */
public class AppLockManager {
    public static final Logger2 LOG = Logger2.forClass(AppLockManager.class);

    /** Apps that hold private content; offered first when the user picks apps to lock. */
    public static final String[] RECOMMENDED_PACKAGES = {
            "com.whatsapp",
            "com.facebook.katana",
            "com.facebook.orca",
            "com.instagram.android",
            "com.snapchat.android",
            "org.telegram.messenger",
            "com.tencent.mm",
            "com.twitter.android",
            "com.google.android.gm",
            "com.google.android.apps.photos",
            "com.google.android.apps.messaging",
            "com.android.mms",
            "com.android.gallery3d",
            "com.android.contacts",
            "com.android.settings",
            "com.android.vending",
    };

    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockManager instance;

    public final Context context;
    public final LockedAppDao lockedAppDao;
    public final LockedAppDao dao;

    public AppLockManager(Context context) {
        this.context = context.getApplicationContext();
        lockedAppDao = new LockedAppDao(this.context);
        dao = lockedAppDao;
    }

    public static AppLockManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    instance = new AppLockManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isLockEnabled() {
        return AppLockConfig.isAppLockEnabled(context);
    }

    public void setLockEnabled(boolean enabled) {
        AppLockConfig.setLockEnabled(context, enabled);
        EventBus.getDefault().post(new LockFlagEvent(enabled));
    }

    public void setEnabled(boolean enabled) {
        setLockEnabled(enabled);
    }

    /** Starts the monitor when the lock is on and stops it when it is off. */
    public void refreshLockState() {
        if (isLockEnabled()) {
            enableLockProtection();
        } else {
            disableLockProtection();
        }
    }

    public void refresh() {
        refreshLockState();
    }

    public void reload() {
        refreshLockState();
    }

    public void enableLockProtection() {
        sendMonitorAction(AppLockMonitorService.ACTION_START_MONITOR);
    }

    public void disableLockProtection() {
        sendMonitorAction(AppLockMonitorService.ACTION_STOP_MONITOR);
    }

    public final void sendMonitorAction(String action) {
        Intent intent = new Intent(context, AppLockMonitorService.class);
        intent.setAction(action);
        ServiceStarter.getInstance(context).start(intent, false, null);
    }

    public List<AppLockItem> getLockedApps() {
        return lockedAppDao.getLockedApps();
    }

    public void saveLockedApps(List<String> packageNames) {
        int added = 0;
        for (String packageName : packageNames) {
            if (lockedAppDao.insert(packageName)) {
                added++;
            }
        }
        if (added > 0) {
            ConfigChangeController.sendConfigChanged(context, 4);
        }
    }

    public void cancelLock(String packageName) {
        if (lockedAppDao.deleteByPackageName(packageName) > 0) {
            ConfigChangeController.sendConfigChanged(context, 4);
        }
    }

    public List<AppInfo> getRecommendApps() {
        List<AppInfo> apps = new ArrayList<>();
        for (String packageName : RECOMMENDED_PACKAGES) {
            if (AppUtils.isPackageInstalled(context, packageName)) {
                apps.add(new AppInfo(packageName));
            }
        }
        return apps;
    }

    /** The apps with a launcher icon, except this one, sorted by name. */
    public List<AppInfo> getLaunchableApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            AppInfo app = new AppInfo(resolveInfo.activityInfo.packageName);
            if (!app.packageName.equals(context.getPackageName()) && !apps.contains(app)) {
                app.loadLabel(context);
                apps.add(app);
            }
        }
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return a.label.compareToIgnoreCase(b.label);
            }
        });
        return apps;
    }

    /** The PIN can be reset only after a security question has been answered. */
    public boolean isForgotPinEnabled() {
        return !TextUtils.isEmpty(AppLockConfig.getSecurityQuestion(context))
                && !TextUtils.isEmpty(AppLockConfig.getSecurityAnswer(context));
    }

    /**
     * Opens the lock screen that confirms the user's PIN before an app lock page.
     *
     * @param purpose what to open once confirmed, see {@link ConfirmLockActivity#onConfirmed()}
     */
    public static void showLockScreen(Context context, int purpose, String data, boolean newTask,
                                      boolean noAnimation, boolean stopFingerprint) {
        Intent intent = new Intent(context, ConfirmLockPinActivity.class);
        intent.putExtra(ConfirmLockActivity.INTENT_KEY_PURPOSE, purpose);
        intent.putExtra(ConfirmLockActivity.INTENT_KEY_DATA, data);
        intent.putExtra(ConfirmLockActivity.INTENT_KEY_STOP_FINGERPRINT, stopFingerprint);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (noAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    public static void startVerifyMode(Context context, int purpose, String data, boolean newTask,
                                       boolean noAnimation, boolean stopFingerprint) {
        showLockScreen(context, purpose, data, newTask, noAnimation, stopFingerprint);
    }

    public static void showLockingScreen(Context context, int purpose, String data, boolean newTask) {
        showLockScreen(context, purpose, data, newTask, false, true);
    }
}
