package shared.cleaner.app.batterysaver.business;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.welvelix.common.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import shared.cleaner.app.batterysaver.model.AppPowerItem;

/**
 * Finds the user apps that ran lately and so drain the battery: from the usage stats
 * (Android 8 and later, needs usage access) or from the running processes.
 */
public class BatterySaverScanTask extends AsyncTask<Void, String, List<AppPowerItem>> {
    public static final Logger2 LOG = Logger2.forClass(BatterySaverScanTask.class);

    /** Apps used within this time count as draining the battery. */
    public static final long USAGE_WINDOW_MILLIS = 24 * 60 * 60 * 1000L;

    public interface ScanListener {
        void onScanning(String runningPackage);

        void onScanFinished(List<AppPowerItem> appPowerItems, Set<AppPowerItem> selectedItems);
    }

    public interface Callback {
        void onScanComplete(List<AppPowerItem> highPowerAppList, Set<AppPowerItem> runningAppList);

        void onScanError(String error);
    }

    public final Context context;
    public ScanListener listener;
    public Callback callback;
    public String error;

    public BatterySaverScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<AppPowerItem> doInBackground(Void... voids) {
        try {
            Map<String, Long> lastUsed = Build.VERSION.SDK_INT >= 26 ? queryUsedApps() : queryRunningApps();
            PackageManager packageManager = context.getPackageManager();
            List<AppPowerItem> items = new ArrayList<>();
            for (Map.Entry<String, Long> entry : lastUsed.entrySet()) {
                if (isCancelled()) {
                    return null;
                }
                String packageName = entry.getKey();
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                ApplicationInfo info;
                try {
                    info = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                publishProgress(packageName);
                AppPowerItem item = new AppPowerItem(packageName);
                item.lastTimeUsed = entry.getValue();
                item.loadAppName(context);
                items.add(item);
            }
            Collections.sort(items, new Comparator<AppPowerItem>() {
                @Override
                public int compare(AppPowerItem a, AppPowerItem b) {
                    return Long.compare(b.lastTimeUsed, a.lastTimeUsed);
                }
            });
            return items;
        } catch (RuntimeException e) {
            LOG.error("Scan battery draining apps failed", e);
            error = e.getMessage();
            return null;
        }
    }

    public final Map<String, Long> queryUsedApps() {
        Map<String, Long> result = new LinkedHashMap<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - USAGE_WINDOW_MILLIS, now);
        if (stats == null) {
            return result;
        }
        for (UsageStats usageStats : stats) {
            if (usageStats.getLastTimeUsed() < now - USAGE_WINDOW_MILLIS) {
                continue;
            }
            Long known = result.get(usageStats.getPackageName());
            if (known == null || known < usageStats.getLastTimeUsed()) {
                result.put(usageStats.getPackageName(), usageStats.getLastTimeUsed());
            }
        }
        return result;
    }

    public final Map<String, Long> queryRunningApps() {
        Map<String, Long> result = new LinkedHashMap<>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return result;
        }
        long now = System.currentTimeMillis();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            for (String packageName : process.pkgList) {
                result.put(packageName, now);
            }
        }
        return result;
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (listener != null) {
            listener.onScanning(values[0]);
        }
    }

    @Override
    public void onPostExecute(List<AppPowerItem> items) {
        if (items == null) {
            if (callback != null) {
                callback.onScanError(error);
            }
            return;
        }
        Set<AppPowerItem> selected = new HashSet<>(items);
        if (listener != null) {
            listener.onScanFinished(items, selected);
        }
        if (callback != null) {
            callback.onScanComplete(items, selected);
        }
    }
}
