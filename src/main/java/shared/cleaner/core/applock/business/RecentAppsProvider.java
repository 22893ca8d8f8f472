package shared.cleaner.core.applock.business;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.alsato.boost.applock.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps the user has used in the last week, from the usage stats.
 */
public class RecentAppsProvider {

    @SuppressLint("StaticFieldLeak")
    public static volatile RecentAppsProvider instance;

    public final Context context;

    public RecentAppsProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RecentAppsProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (RecentAppsProvider.class) {
                if (instance == null) {
                    instance = new RecentAppsProvider(context);
                }
            }
        }
        return instance;
    }

    public List<AppInfo> getRecentApps() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                now - 7 * 24 * 3600 * 1000L, now);
        if (stats == null) {
            return null;
        }
        List<AppInfo> apps = new ArrayList<>();
        for (UsageStats stat : stats) {
            AppInfo app = new AppInfo(stat.getPackageName());
            if (stat.getTotalTimeInForeground() > 0 && !apps.contains(app)) {
                apps.add(app);
            }
        }
        return apps;
    }
}
