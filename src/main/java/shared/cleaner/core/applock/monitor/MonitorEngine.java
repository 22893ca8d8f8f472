package shared.cleaner.core.applock.monitor;

import android.annotation.SuppressLint;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.welvelix.common.Logger2;

import app.suite.main.applock.component.api.LockComponent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches which app is in front and asks for the locking screen when a locked app comes to the front.
 * state: 0 not started, 1 started, 2 paused (screen off), 3 resumed, 4 stopped.
 */
public class MonitorEngine {
    public static final Logger2 logger = Logger2.forClass(MonitorEngine.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile MonitorEngine instance;

    public static final List<String> INSTALLER_PACKAGES = Arrays.asList(
            "com.android.packageinstaller", "com.google.android.packageinstaller");

    public final Context context;
    public volatile int state = 0;
    public volatile LockComponent engineCallback;

    public final MonitorScanner monitorScanner = new MonitorScanner();
    public final UnlockedTracker unlockedTracker = new UnlockedTracker();
    public final DisguiseLockManager disguiseLockManager = new DisguiseLockManager();

    public final Set<String> lockedPackages = new HashSet<>();
    public boolean relockEnabled;
    public boolean disguiseLockEnabled;
    public boolean newLockAppInstallerEnabled;

    public boolean skipCurrentPackage;
    public String skipPackageName;
    public String lockingPackageName;
    public String foregroundPackageName;
    public long lastUnlockTime;

    public MonitorEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean hasSomethingToLock() {
        return !lockedPackages.isEmpty() || newLockAppInstallerEnabled;
    }

    public synchronized boolean isLocked(String packageName) {
        return lockedPackages.contains(packageName)
                || (newLockAppInstallerEnabled && INSTALLER_PACKAGES.contains(packageName));
    }

    public void setLockedPackages(List<String> packageNames) {
        synchronized (this) {
            lockedPackages.clear();
            if (packageNames != null) {
                lockedPackages.addAll(packageNames);
            }
        }
        refreshScanning();
    }

    public void refreshInstallerLock() {
        refreshScanning();
    }

    /** While monitoring, scans only when there is something to lock. */
    public final void refreshScanning() {
        if (state != 1 && state != 3) {
            return;
        }
        if (hasSomethingToLock()) {
            monitorScanner.startScanning(200L);
        } else {
            monitorScanner.stopScanning();
        }
    }

    /** The package of the app last moved to the front, from the usage events of the last minute. */
    public String getForegroundPackage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(now - 60 * 1000L, now);
        if (events == null) {
            return null;
        }
        String packageName = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }

    /** Called with the app in front on every scan. */
    public synchronized void onForegroundPackage(String packageName) {
        if (packageName == null || packageName.equals(context.getPackageName())
                || packageName.equals(foregroundPackageName)) {
            return;
        }
        foregroundPackageName = packageName;

        boolean skip = skipCurrentPackage && packageName.equals(skipPackageName);
        skipCurrentPackage = false;
        skipPackageName = null;

        LockComponent callback = engineCallback;
        if (skip || !isLocked(packageName)
                || (relockEnabled && unlockedTracker.isUnlocked(packageName))) {
            if (lockingPackageName != null) {
                lockingPackageName = null;
                if (callback != null) {
                    callback.dismissLockingScreen();
                }
            }
            return;
        }

        logger.info("Locked app in front: " + packageName);
        lockingPackageName = packageName;
        if (callback != null) {
            callback.showLockingScreen(packageName,
                    disguiseLockEnabled && disguiseLockManager.disguisePackages.contains(packageName));
        }
    }

    public static class MonitorSettings {
        public boolean unlockOnceToUnlockAll;
        public boolean appRelockingHintsEnabled;
    }

    public static class UnlockedTracker {
        public final Set<String> unlockedPackages = new HashSet<>();
        public MonitorSettings monitorSettings = new MonitorSettings();

        public synchronized void addUnlockedPackage(String packageName) {
            if (packageName != null) {
                unlockedPackages.add(packageName);
            }
        }

        public synchronized boolean isUnlocked(String packageName) {
            if (monitorSettings != null && monitorSettings.unlockOnceToUnlockAll) {
                return !unlockedPackages.isEmpty();
            }
            return unlockedPackages.contains(packageName);
        }
    }

    public static class DisguiseLockManager {
        public final Set<String> disguisePackages = new HashSet<>();
    }

    public class MonitorScanner {
        public Handler handler;
        public long interval;
        public boolean scanning;

        public final Runnable scanRunnable = new Runnable() {
            @Override
            public void run() {
                onForegroundPackage(getForegroundPackage());
                synchronized (MonitorScanner.this) {
                    if (scanning) {
                        handler.postDelayed(this, interval);
                    }
                }
            }
        };

        public synchronized void startScanning(long interval) {
            this.interval = interval;
            if (handler == null) {
                HandlerThread thread = new HandlerThread("AppLockMonitor");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            if (!scanning) {
                scanning = true;
                handler.post(scanRunnable);
            }
        }

        public synchronized void stopScanning() {
            scanning = false;
            if (handler != null) {
                handler.removeCallbacks(scanRunnable);
            }
            foregroundPackageName = null;
        }
    }
}
