/*
 * Keeps a running daily total of impression revenue in the "taichi3" preferences and logs a
 * configured event when that total rises past each per-country threshold. report() first resets
 * the total when a new period starts. In date mode a period is a calendar day; in "24h_mode" it is
 * a 24-hour span since first app open. It then adds the impression's revenue and saves the total.
 * Only after that does it read "daily_ad_revenue" for the upper-cased country code and compare the
 * old and new totals against each entry. Calls are synchronized on the instance, so the
 * read-add-save steps of two calls on the same reporter never interleave.
 */
package ads.revenue.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ads.core.IlrdInfo;
import com.welvelix.common.Logger;
import com.welvelix.common.config.PreferenceStore;
import com.toolkit.common.tracker.Analytics;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.ConfigList;
import app.framework.core.remoteconfig.FirstOpenTime;
import app.remoteconfig.condition.RemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Taichi3Reporter implements ImpressionReporters.ImpressionReporter {

    public static final Logger logger = Logger.forClass(Taichi3Reporter.class);

    @Override
    public synchronized void report(Context context, IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            // Skip impressions without revenue
            return;
        }

        String countryCode = ilrdInfo.countryCode;

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigKey configKey = remoteConfig.getConfigKey("taichi_v3");
        ConfigEntry taichi3Config
                = remoteConfig.getConfig(configKey, null);
        if (taichi3Config == null) {
            logger.warning("Not find taichi_v3 remote config. Cancel send taichi event", null);
            return;
        }

        // Unlike the ARO gate, a missing "enabled" key leaves the feature on.
        boolean taichi3Enabled = taichi3Config.getBoolean("enabled", true);
        if (!taichi3Enabled) {
            logger.warning("Taichi_v3 is not enabled. Cancel send taichi event", null);
            return;
        }

        boolean enable24hDataRangeCollect = taichi3Config.getBoolean("24h_mode", false);
        if (!enable24hDataRangeCollect) {
            // Date mode keys the period on the local calendar day as yyMMdd. The stored string is
            // null on first use, so the first impression always starts with a reset.
            String todayDateStr = (new SimpleDateFormat("yyMMdd", Locale.getDefault())).format(new Date());
            SharedPreferences sharedPreferences = context.getSharedPreferences("taichi3", 0);
            String lastAdRevenueRecordDateStr = sharedPreferences == null ? null
                    : sharedPreferences.getString("last_ad_revenue_record_date", null);
            if (!todayDateStr.equals(lastAdRevenueRecordDateStr)) {
                // 从上次保存 DailyAdRevenue 的日期到现在已经过了一天或以上，清除 DailyAdRevenue
                logger.debug("New date. Clear DailyAggregatedAdValue");
                SharedPreferences.Editor editor = Taichi3ValueStore.store.edit(context);
                if (editor != null) {
                    editor.putString("last_ad_revenue_record_date", todayDateStr);
                    editor.apply();
                }
                Taichi3ValueStore.saveDailyAggregatedAdValue(context, 0f);
            }
        } else {
            logger.debug("Use 24hourEnabled");
            // In 24h mode, revenue is not counted at all when the first-open time is missing or
            // lies in the future, because both checks return before the total is touched.
            long firstAppOpenTime = FirstOpenTime.getFirstAppOpenTime(context);
            if (firstAppOpenTime <= 0) {
                logger.error("firstAppOpenTime not available", null);
                return;
            }

            if (System.currentTimeMillis() <= firstAppOpenTime) {
                logger.warning("FistAppOpenTime is a future time, avoid send Taichi events", null);
                return;
            }

            // Counts whole 24-hour spans since first open: opened 30 hours ago gives
            // (30*3600000)/86400000 = 1, the second period.
            int firstAppOpenDeltaDays = (int) ((System.currentTimeMillis() - firstAppOpenTime) / (24 * 60 * 60 * 1000));

            SharedPreferences sharedPreferences = context.getSharedPreferences("taichi3", 0);
            int lastAdRevenueRecordDays = sharedPreferences == null ? 0
                    : sharedPreferences.getInt("last_ad_revenue_record_days", 0);
            // The stored day defaults to 0, so no reset happens during the first 24 hours, even on
            // the very first call.
            if (firstAppOpenDeltaDays != lastAdRevenueRecordDays) {
                logger.debug("New Days. Clear DailyAggregatedAdValue, days: " + firstAppOpenDeltaDays);
                SharedPreferences.Editor editor = Taichi3ValueStore.store.edit(context);
                if (editor != null) {
                    editor.putInt("last_ad_revenue_record_days", firstAppOpenDeltaDays);
                    editor.apply();
                }
                Taichi3ValueStore.saveDailyAggregatedAdValue(context, 0f);
            }
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("taichi3", 0);
        float dailyAggregatedAdValue = 0f;
        if (sharedPreferences != null) {
            dailyAggregatedAdValue = sharedPreferences.getFloat("daily_aggregated_ad_value", 0f);
        }
        // The total is persisted as a float; it is widened to double here, and the new sum is
        // narrowed back to float when saved.
        double previousDailyAggregatedAdValue = dailyAggregatedAdValue;
        double newDailyAggregatedAdValue = ilrdInfo.revenue + previousDailyAggregatedAdValue;
        Taichi3ValueStore.saveDailyAggregatedAdValue(context, (float) newDailyAggregatedAdValue);

        // 这里使用 commit 同步保存日累计数据
        SharedPreferences.Editor editor = Taichi3ValueStore.store.edit(context);
        if (editor != null) {
            editor.commit();
        }

        logger.debug("previousDailyAdRevenue: " + dailyAggregatedAdValue + ", dailyAggregatedAdValue: " + newDailyAggregatedAdValue);

        // The total is saved before these config checks, so impressions from countries without
        // thresholds still add to it.
        ConfigEntry thresholdJsonObject = taichi3Config.getObject("daily_ad_revenue");
        if (thresholdJsonObject == null) {
            logger.warning("Not find daily_ad_revenue in taichi_v3 remote config. Cancel send taichi event", null);
            return;
        }

        if (countryCode == null) {
            logger.warning("Not countryCode. Cancel send taichi event", null);
            return;
        }

        // Country lists are looked up by the code upper-cased with Locale.ROOT, so "us" reads the
        // "US" list.
        String countryCode2 = countryCode.toUpperCase(Locale.ROOT);
        ConfigList thresholds = thresholdJsonObject.getList(countryCode2);
        if (thresholds == null) {
            logger.warning("Not find countryCode in taichi_v3 remote config. Cancel send taichi event. CountryCode: " + countryCode2, null);
            return;
        }

        logger.debug("Find threshold for country: " + countryCode2);

        int thresholdSize = thresholds.size();
        for (int i = 0; i < thresholdSize; i++) {
            ConfigEntry thresholdEntry = thresholds.get(i);
            if (thresholdEntry == null) {
                logger.warning("Failed to get thresholdJsonObject at index " + i, null);
                continue;
            }

            // A missing threshold reads as -1, so that entry, like any negative one, is skipped.
            double threshold = thresholdEntry.getDouble("threshold", -1);
            if (threshold < 0) {
                logger.warning("No threshold set", null);
                continue;
            }
            String eventName = thresholdEntry.valueReader.getString(thresholdEntry.jsonObject, "event_name", null);
            if (TextUtils.isEmpty(eventName)) {
                logger.warning("No event_name set", null);
                continue;
            }

            // Send only when this revenue crosses the threshold
            if (previousDailyAggregatedAdValue < threshold && newDailyAggregatedAdValue >= threshold) {
                // A threshold fires on the impression that carries the total from below it to at
                // or above it. With thresholds 0.05 and 0.1, a previous total of 0.04 plus revenue
                // 0.02 gives 0.06, which sends only the 0.05 event.
                logger.debug("Reach threshold " + threshold + ", send event " + eventName);
                Analytics analytics = Analytics.getInstance();
                Map<String, Object> params = new HashMap<>();
                // The event value is the threshold itself, not the total or this impression's
                // revenue.
                params.put("value", threshold);
                params.put("currency", "USD");
                analytics.logEvent(eventName, params);
            }
        }
    }

    public static class Taichi3ValueStore {

        public static final PreferenceStore store = new PreferenceStore("taichi3");

        /**
         * Overwrites the "daily_aggregated_ad_value" float through the "taichi3" PreferenceStore
         * with apply(); callers pass 0 to reset or the narrowed new sum.
         */
        public static void saveDailyAggregatedAdValue(Context context, float dailyAggregatedAdValue) {
            SharedPreferences.Editor editor = store.edit(context);
            if (editor != null) {
                editor.putFloat("daily_aggregated_ad_value", dailyAggregatedAdValue);
                editor.apply();
            }
        }
    }
}
