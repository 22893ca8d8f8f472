/*
 * Unbound, sticky service that keeps the shared MonitorEngine in step with the stored lock
 * settings and drives its scanner. onCreate copies the lock settings into the engine and the
 * lock-screen manager's config, then reloads the locked package list on a background thread.
 * onStartCommand handles start, stop, skip and config-changed intents; for a config change it
 * re-reads only the setting named by the config id. A screen receiver, registered on start, pauses
 * scanning when the screen turns off and resumes it when it turns on. An EventBus subscription
 * records successful unlocks on the engine.
 */
package com.alsato.boost.applock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.alsato.boost.applock.config.ConfigChangeController;

import com.alsato.boost.applock.business.AppLockManager;
import shared.cleaner.core.applock.business.LockPolicyManager;
import app.lock.screen.LockingScreenManager;
import shared.cleaner.core.applock.monitor.MonitorEngine;
import shared.cleaner.core.applock.config.LockSettingsHelper;
import shared.cleaner.core.applock.callback.MonitorStartCallback;
import app.lock.event.PackageUnlockedEvent;
import app.lock.model.AppLockItem;
import app.util.RegionHelper;
import app.main.core.lib.tools.app.holder.AppHolder;
import app.file.util.ServiceStarter;
import com.welvelix.common.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class AppLockMonitorService extends Service {
    public static final Logger2 logger = Logger2.forClass(AppLockMonitorService.class);
    /**
     * Set in onCreate and returned by AppLockMonitorHelperService, so it is null before the first
     * creation.
     */
    public static AppLockMonitorService instance;

    public static final int MONITOR_SERVICE_NOTIFY_ID = 180731;
    public static final String ACTION_START_MONITOR = "start_monitor";
    public static final String ACTION_STOP_MONITOR = "stop_monitor";
    public static final String INTENT_ACTION_CONFIG_CHANGED = "config_changed";
    public static final String INTENT_ACTION_SKIP_PACKAGE = "skip_package";
    public static final String EXTRA_SKIP_PACKAGE_NAME = "skip_package_name";
    public static final String EXTRA_CONFIG_CHANGED_DATA = "config_changed_data";

    /**
     * Screen-off sets state 2, stops scanning, drops the skip flag and empties the unlocked set
     * filled by onUnlockAppSucceed. Screen-on acts only while the state is still 2, so a screen-on
     * after a stop (state 4) does not restart scanning. From 2 it moves to 3 and calls
     * startScanning(200L) when anything is locked.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                // resume monitoring only when it was paused
                if (monitorEngine.state == 2) {
                    MonitorEngine.logger.info("==> resume");
                    monitorEngine.state = 3;
                    if (monitorEngine.hasSomethingToLock()) {
                        MonitorEngine.logger.info("resume, has something to lock, start monitor");
                        monitorEngine.monitorScanner.startScanning(200L);
                    } else {
                        MonitorEngine.logger.info("resume, has nothing to lock, stop monitor");
                        monitorEngine.monitorScanner.stopScanning();
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                MonitorEngine.logger.info("==> pause");
                monitorEngine.state = 2;
                monitorEngine.monitorScanner.stopScanning();
                monitorEngine.skipCurrentPackage = false;

                monitorEngine.unlockedTracker.unlockedPackages.clear();
            } else {
                logger.error("Unexpected broadcast, action: " + action, null);
            }
        }
    };

    /**
     * All three are assigned in onCreate; the receiver, onStartCommand and the unlock subscriber
     * all dereference them and rely on onCreate having run first.
     */
    public MonitorEngine monitorEngine;
    public AppLockManager database;
    public LockingScreenManager configManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // initialize dependencies
        if (MonitorEngine.instance == null) {
            synchronized (MonitorEngine.class) {
                if (MonitorEngine.instance == null) {
                    MonitorEngine.instance = new MonitorEngine(this);
                }
            }
        }
        monitorEngine = MonitorEngine.instance;
        database = AppLockManager.getInstance(this);
        configManager = LockingScreenManager.getInstance(this);
        // The lock-screen manager becomes the engine callback; the requireNonNull check in the
        // START_MONITOR branch depends on this assignment.
        monitorEngine.engineCallback = configManager;

        // lock screen config
        configManager.lockConfig.lockType = LockSettingsHelper.getLockType(this);
        configManager.lockConfig.patternCodeHash = LockSettingsHelper.getPatternCodeHash(this);
        configManager.lockConfig.pinCodeHash = LockSettingsHelper.getPinCodeHash(this);
        configManager.lockConfig.fingerprintEnabled = LockSettingsHelper.isFingerprintEnabled(this);
        configManager.lockConfig.hidePatternPath = LockSettingsHelper.isHidePatternPath(this);
        configManager.lockConfig.randomPasswordKeyboard = LockSettingsHelper.isRandomPasswordKeyboard(this);
        configManager.lockConfig.enabled = AppLockManager.getInstance(this).isLockEnabled();
        configManager.lockConfig.vibrationFeedbackEnabled = LockSettingsHelper.isVibrationFeedbackEnabled(this);

        // ReLock
        monitorEngine.relockEnabled = LockSettingsHelper.isRelockEnabled(this);
        // Clearing on creation means unlocks recorded by an earlier run no longer count toward
        // relock.
        monitorEngine.unlockedTracker.unlockedPackages.clear();

        // Load settings
        MonitorEngine.MonitorSettings monitorSettings = loadSettings();
        monitorEngine.unlockedTracker.monitorSettings = monitorSettings;

        // disguiseLock
        monitorEngine.disguiseLockEnabled = LockSettingsHelper.isDisguiseLockEnabled(this);

        // AppInstaller
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing preferences object counts as disabled; refreshInstallerLock runs right after
        // so the engine applies the new flag.
        monitorEngine.newLockAppInstallerEnabled = sharedPreferences != null
                && sharedPreferences.getBoolean("new_lock_app_installer_enabled", false);
        monitorEngine.refreshInstallerLock();

        // Lock policy
        boolean editMode = LockSettingsHelper.isNotificationEnabled(this);
        int notificationInterval = LockSettingsHelper.getNotificationInterval(this);
        LockPolicyManager.getInstance(this).lockPolicy = new LockPolicyManager.LockPolicy(editMode, notificationInterval);

        // This runs on a background thread, so the engine's locked list may not be filled yet when
        // START_MONITOR first calls hasSomethingToLock.
        refreshLockedPackages();
    }

    /**
     * Builds a new settings object on each call. Unlock-once-for-all defaults to false and
     * relocking hints default to true, including when preferences are unavailable. Both onCreate
     * and config id 8 call this, so they read the same keys with the same defaults.
     */
    public final MonitorEngine.MonitorSettings loadSettings() {
        MonitorEngine.MonitorSettings monitorSettings = new MonitorEngine.MonitorSettings();
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        monitorSettings.unlockOnceToUnlockAll = sharedPreferences != null
                && sharedPreferences.getBoolean("unlock_once_to_unlock_all_enabled", false);
        SharedPreferences relockingPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        monitorSettings.appRelockingHintsEnabled = relockingPreferences == null
                || relockingPreferences.getBoolean("app_relocking_hints_enabled", true);
        return monitorSettings;
    }

    /**
     * Reads the locked apps off the main thread, then replaces the engine's locked list and
     * rebuilds the disguise set from items flagged disguiseLock. An empty or missing result sets
     * the locked list to null and empties the disguise set. Example: items A (disguise) and B give
     * locked [A, B] and disguise [A].
     */
    public final void refreshLockedPackages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AppLockItem> lockedApps = database.getLockedApps();
                if (AppHolder.isEmpty(lockedApps)) {
                    monitorEngine.setLockedPackages(null);
                    monitorEngine.disguiseLockManager.disguisePackages.clear();
                    return;
                }

                ArrayList<String> packageNames = new ArrayList<>();
                List<String> disguisePackages = new ArrayList<>();

                for (AppLockItem item : lockedApps) {
                    String pkgName = item.packageName;
                    packageNames.add(pkgName);
                    if (item.disguiseLock) {
                        logger.info("Disguise lock packageName: " + pkgName);
                        disguisePackages.add(pkgName);
                    }
                }

                monitorEngine.setLockedPackages(packageNames);
                // Clearing and then adding back makes the set mirror exactly this load, so
                // disguise entries for apps no longer locked disappear.
                monitorEngine.disguiseLockManager.disguisePackages.clear();
                monitorEngine.disguiseLockManager.disguisePackages.addAll(disguisePackages);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for instance when the
        // service is destroyed without a start having run; the exception is only printed, so
        // shutdown goes on.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MonitorEngine.logger.info("==> stop");
        // State 4 is one of the two states START_MONITOR accepts, so a later start runs the full
        // start sequence again. With lockingPackageName null, a later unlock event no longer
        // matches it and does not set the skip flag.
        monitorEngine.state = 4;
        monitorEngine.monitorScanner.stopScanning();
        monitorEngine.skipCurrentPackage = false;
        monitorEngine.lockingPackageName = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action;
        if (intent == null) {
            // as the service is START_STICKY, the service may be restarted by the system when it's killed.
            // If the service is restarted, intent will be null
            logger.warning("==> onStartCommand, null intent, service is restarted", null);
            action = ACTION_START_MONITOR;
        } else {
            action = intent.getAction();
            logger.info("==> onStartCommand, action: " + action + ", flags: " + flags + ", startId: " + startId);
        }

        if (ACTION_START_MONITOR.equals(action)) {
            // only start when not started yet or already stopped
            if (monitorEngine.state == 0 ||
                    monitorEngine.state == 4) {

                // start foreground
                if (RegionHelper.shouldRunForeground()) {
                    // The helper service supplies the foreground notification, and only where
                    // shouldRunForeground returns true.
                    Intent notifyIntent = new Intent(this, AppLockMonitorHelperService.class);
                    ServiceStarter.getInstance(this).start(notifyIntent, false, MonitorStartCallback.CALLBACK);
                }

                MonitorEngine.logger.info("==> start");
                Objects.requireNonNull(monitorEngine.engineCallback, "AppLockEngineCallback is null, set it before startScanning monitor!");
                // State 1 marks the monitor as running. The screen receiver resumes only from
                // state 2, so a screen-on while in state 1 changes nothing.
                monitorEngine.state = 1;
                if (monitorEngine.hasSomethingToLock()) {
                    MonitorEngine.logger.info("start, has something to lock, start monitor");
                    monitorEngine.monitorScanner.startScanning(200L);
                } else {
                    MonitorEngine.logger.info("start, has nothing to lock, stop monitor");
                    monitorEngine.monitorScanner.stopScanning();
                }

                // Register broadcast receiver in main thread
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
                intentFilter.addAction(Intent.ACTION_SCREEN_ON);
                // Registering only inside the state 0/4 branch keeps repeated start intents from
                // registering the same receiver twice.
                registerReceiver(screenReceiver, intentFilter);

                // EventBus rejects registering the same subscriber twice, and this check keeps a
                // repeated start from failing on that.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        } else if (ACTION_STOP_MONITOR.equals(action)) {
            if (RegionHelper.shouldRunForeground()) {
                // Passing true also removes the notification; stopSelf then leads to onDestroy,
                // which stops scanning and sets state 4.
                stopForeground(true);
            }

            stopSelf();
            EventBus.getDefault().unregister(this);
        } else if (INTENT_ACTION_CONFIG_CHANGED.equals(action)) {

            // The intent cannot be null here, because a null intent was already mapped to
            // START_MONITOR.
            ConfigChangeController.ConfigChangedData configChangedData = intent.getParcelableExtra(EXTRA_CONFIG_CHANGED_DATA);
            if (configChangedData == null) {
                logger.error("configChangedData is null", null);
            } else {
                int configId = configChangedData.configId;
                // Each id re-reads one setting from storage: for example, 3 reloads the PIN hash,
                // and 4 and 13 rebuild the locked and disguise lists. Ids 5 and 6 have no case, so
                // they reach the default branch and are only logged.
                switch (configId) {
                    case 1:
                        configManager.lockConfig.lockType = LockSettingsHelper.getLockType(this);
                        break;
                    case 2:
                        configManager.lockConfig.patternCodeHash = LockSettingsHelper.getPatternCodeHash(this);
                        break;
                    case 3:
                        configManager.lockConfig.pinCodeHash = LockSettingsHelper.getPinCodeHash(this);
                        break;
                    case 4:
                        logger.info("Config changed, refreshPattern");
                        refreshLockedPackages();
                        break;
                    case 7:
                        configManager.lockConfig.fingerprintEnabled = LockSettingsHelper.isFingerprintEnabled(this);
                        break;
                    case 8:
                        // Id 8 repeats onCreate's relock steps: it sets the flag, clears the
                        // unlocked set and loads fresh MonitorSettings.
                        monitorEngine.relockEnabled = LockSettingsHelper.isRelockEnabled(this);
                        monitorEngine.unlockedTracker.unlockedPackages.clear();

                        MonitorEngine.MonitorSettings monitorSettings = loadSettings();
                        monitorEngine.unlockedTracker.monitorSettings = monitorSettings;
                        break;
                    case 9:
                        configManager.lockConfig.hidePatternPath = LockSettingsHelper.isHidePatternPath(this);
                        break;
                    case 10:
                        configManager.lockConfig.randomPasswordKeyboard = LockSettingsHelper.isRandomPasswordKeyboard(this);
                        break;
                    case 11:
                        configManager.lockConfig.enabled = AppLockManager.getInstance(this).isLockEnabled();
                        break;
                    case 12: {
                        boolean editMode = LockSettingsHelper.isNotificationEnabled(this);
                        int notificationInterval = LockSettingsHelper.getNotificationInterval(this);
                        LockPolicyManager.getInstance(this).lockPolicy = new LockPolicyManager.LockPolicy(editMode, notificationInterval);
                        break;
                    }
                    case 13:
                        monitorEngine.disguiseLockEnabled = LockSettingsHelper.isDisguiseLockEnabled(this);
                        // The disguise toggle also reloads packages, because refreshLockedPackages
                        // is what fills the disguise set.
                        refreshLockedPackages();
                        break;
                    case 14: {
                        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
                        monitorEngine.newLockAppInstallerEnabled = sharedPreferences != null
                                && sharedPreferences.getBoolean("new_lock_app_installer_enabled", false);
                        monitorEngine.refreshInstallerLock();
                        break;
                    }
                    case 15:
                        configManager.lockConfig.vibrationFeedbackEnabled = LockSettingsHelper.isVibrationFeedbackEnabled(this);
                        break;
                    default:
                        logger.error("Unknown configId: " + configId, null);
                }
            }
        } else if (INTENT_ACTION_SKIP_PACKAGE.equals(action)) {
            // The engine reads this flag and name; a missing extra stores null as the name.
            String packageName = intent.getStringExtra(EXTRA_SKIP_PACKAGE_NAME);
            this.monitorEngine.skipCurrentPackage = true;
            this.monitorEngine.skipPackageName = packageName;
        }

        // START_STICKY lets the system restart the killed service with a null intent, which is the
        // case handled at the top of this method.
        return START_STICKY;
    }


    /**
     * POSTING runs this on the thread that posted the event. Holding the engine's monitor groups
     * the three updates. The skip flag is set only when the unlocked package is the one currently
     * being locked. With relock on, the package also goes into the unlocked set that screen-off
     * clears. lastUnlockTime uses elapsedRealtime, so changes to the wall clock do not affect it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnlockAppSucceed(final PackageUnlockedEvent event) {
        MonitorEngine engine = this.monitorEngine;
        String packageName = event.packageName;
        synchronized (engine) {
            if (packageName != null && packageName.equals(engine.lockingPackageName)) {
                engine.skipCurrentPackage = true;
            }
            if (engine.relockEnabled) {
                engine.unlockedTracker.addUnlockedPackage(packageName);
            }
            engine.lastUnlockTime = SystemClock.elapsedRealtime();
        }
    }
}
