package core.app.feature.diary.business;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.welvelix.common.Logger;

import cysarel.model.AppUsageData;
import cysarel.model.AppUsageKey;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the apps' foreground times from the system's usage stats.
 */
public class UsageStatsHelper {
    public static final Logger logger = Logger.forClass(UsageStatsHelper.class);

    public static volatile UsageStatsHelper instance;

    public final Context context;

    public static UsageStatsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UsageStatsHelper.class) {
                if (instance == null) {
                    instance = new UsageStatsHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public UsageStatsHelper(Context context) {
        this.context = context;
    }

    /**
     * Today's usage (since midnight), biggest first.
     */
    public AppUsageData queryTodayUsage() {
        AppUsageData data = new AppUsageData();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            logger.error("Fail to get UsageStatsManager", null);
            return data;
        }
        fillAppUsageData(context, data, manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                calendar.getTimeInMillis(), System.currentTimeMillis()));
        return data;
    }

    /**
     * Adds up the foreground time per app (apps with no time and this app are left out) and sorts
     * the apps by time, biggest first.
     */
    public void fillAppUsageData(Context context, AppUsageData data, List<UsageStats> usageStatsList) {
        if (usageStatsList == null) {
            return;
        }
        Map<String, AppUsageKey> byPackage = new LinkedHashMap<>();
        for (UsageStats stats : usageStatsList) {
            if (stats.getTotalTimeInForeground() <= 0 || stats.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            AppUsageKey key = byPackage.get(stats.getPackageName());
            if (key == null) {
                key = new AppUsageKey(stats.getPackageName());
                byPackage.put(stats.getPackageName(), key);
            }
            key.totalUsedTime += stats.getTotalTimeInForeground();
            key.lastUsedTime = Math.max(key.lastUsedTime, stats.getLastTimeUsed());
        }
        List<AppUsageKey> apps = new ArrayList<>(byPackage.values());
        apps.sort((a, b) -> Long.compare(b.totalUsedTime, a.totalUsedTime));
        data.appUsageList = apps;
        data.totalUsedTime = 0;
        for (AppUsageKey app : apps) {
            data.totalUsedTime += app.totalUsedTime;
        }
    }
}
