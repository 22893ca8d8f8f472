/*
 * Keeps a running float total of positive impression revenue under ad_revenue_sum in the ad_config
 * preferences and releases it once it reaches 0.01, then sets it back to zero. The steps are read
 * and add, store, read back, compare, log and reset, all inside a synchronized method so reports
 * through one instance run one at a time.
 */
package ads.revenue.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import app.ads.core.IlrdInfo;
import com.welvelix.common.config.ConfigKey;
import com.toolkit.common.tracker.Analytics;
import app.file.util.FormatUtils;

import java.util.HashMap;

/**
 * Reports the accumulated ad revenue as Total_Ads_Revenue_001.
 */
public class TotalRevenueReporter implements ImpressionReporters.ImpressionReporter {
    @Override
    public synchronized void report(final Context context, final IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            return;
        }

        // Example: stored 0.009 plus revenue 0.002 gives about 0.011, which reaches 0.01 and is
        // logged; stored 0.003 plus 0.002 would stay below it and only be saved.
        float adRevenueSum = AdConfigRevenueStore.getRevenueSum(context) + (float) (ilrdInfo.revenue);
        ConfigKey prefs = AdConfigRevenueStore.prefs;
        SharedPreferences.Editor sumEditor = prefs.edit(context);
        if (sumEditor != null) {
            sumEditor.putFloat("ad_revenue_sum", adRevenueSum);
            sumEditor.apply();
        }

        double value = AdConfigRevenueStore.getRevenueSum(context);
        // Below the threshold the total is kept and carried into the next report.
        if (value < 0.01) {
            // flush pending preference writes
            SharedPreferences.Editor commitEditor = prefs.edit(context);
            if (commitEditor != null) {
                commitEditor.commit();
            }
            return;
        }

        Analytics analytics = Analytics.getInstance();
        HashMap<String, Object> paramMap = new HashMap<>();
        // Currency comes from this impression only and defaults to USD, even though the value may
        // sum several impressions.
        paramMap.put("currency", FormatUtils.defaultIfEmpty(ilrdInfo.currency, "USD"));
        paramMap.put("value", value);

        analytics.logEvent("Total_Ads_Revenue_001", paramMap);
        // The reset comes after logging, so no revenue is lost between the event and the next
        // accumulation.
        SharedPreferences.Editor resetEditor = prefs.edit(context);
        if (resetEditor != null) {
            resetEditor.putFloat("ad_revenue_sum", 0f);
            resetEditor.apply();
        }
        SharedPreferences.Editor commitEditor = prefs.edit(context);
        if (commitEditor != null) {
            commitEditor.commit();
        }
    }

    public static class AdConfigRevenueStore {
        public static final ConfigKey prefs = new ConfigKey("ad_config");

        /**
         * Returns 0 when the preferences are unavailable or the key has never been written.
         */
        public static float getRevenueSum(Context context) {
            SharedPreferences preferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            return preferences != null ? preferences.getFloat("ad_revenue_sum", 0.0f) : 0;
        }
    }
}
