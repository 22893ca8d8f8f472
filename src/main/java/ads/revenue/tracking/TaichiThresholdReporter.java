/*
 * Adds each positive impression revenue to a per-event running total and logs that event when its
 * total reaches the event's threshold. The rules come from the taichi_v5 remote config entry: an
 * enabled flag and a thresholds list whose items each give a threshold and an event_name. Totals
 * for all events live in one JSON object under aggregated_ad_value in the taichi5 preferences,
 * read directly here and rewritten through AggregatedValueStore. The method is synchronized, so
 * read-add-write steps of reports through one instance do not interleave.
 */
package ads.revenue.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ads.core.IlrdInfo;
import com.welvelix.common.config.ConfigKey;
import com.welvelix.common.Logger2;
import com.toolkit.common.tracker.Analytics;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigList;
import app.remoteconfig.condition.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaichiThresholdReporter implements ImpressionReporters.ImpressionReporter {
    public static final Logger2 logger = Logger2.getLogger(TaichiThresholdReporter.class);

    @Override
    public synchronized void report(final Context context, final IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            return;
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();

        // A missing taichi_v5 entry or missing thresholds list stops the report without changing
        // any stored total.
        ConfigEntry taichiEntry = remoteConfig.getEntry(remoteConfig.toKey("taichi_v5"), null);
        if (taichiEntry == null) {
            logger.i("Not find taichi_v5 remote config. Cancel send taichi event");
            return;
        }

        // enabled defaults to true, so an entry without the flag still sends events.
        boolean enabled = taichiEntry.getBoolean("enabled", true);
        if (!enabled) {
            logger.i("Taichi_v5 is not enabled. Cancel send taichi event");
            return;
        }

        ConfigList thresholdJsonArray = taichiEntry.getList("thresholds");
        if (thresholdJsonArray == null) {
            logger.w("Not find thresholds in taichi_v5 remote config. Cancel send taichi event", null);
            return;
        }

        // Items are processed in list order, and a bad item is skipped without stopping the rest.
        for (int i = 0, size = thresholdJsonArray.size(); i < size; i++) {
            ConfigEntry thresholdJsonObject = thresholdJsonArray.getEntry(i);
            if (thresholdJsonObject == null) {
                logger.w("Failed to get thresholdJsonObject at index " + i, null);
                continue;
            }

            // A missing threshold reads as -1 and is skipped; a threshold of 0 is allowed and
            // fires on every report, since revenue here is always above 0.
            double threshold = thresholdJsonObject.getDouble("threshold", -1);
            if (threshold < 0) {
                logger.w("No threshold set", null);
                continue;
            }

            String eventName = thresholdJsonObject.config.getString(thresholdJsonObject.json, "event_name", null);
            if (TextUtils.isEmpty(eventName)) {
                logger.w("No event_name set", null);
                continue;
            }

            // aggregate the ilrd to total cumulative ilrd for this event name
            double cumulativeIlrd = 0d;
            // If the stored JSON cannot be parsed, the total starts from 0 and only this revenue
            // counts.
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("taichi5", Context.MODE_PRIVATE);
                String aggregatedValuesStr = (sharedPreferences == null) ? null : sharedPreferences.getString("aggregated_ad_value", null);
                if (aggregatedValuesStr != null) {
                    JSONObject aggregatedValuesJsonObject = new JSONObject(aggregatedValuesStr);
                    cumulativeIlrd = aggregatedValuesJsonObject.optDouble(eventName, 0d);
                }
            } catch (JSONException e) {
                logger.e(null, e);
            }

            // Example: stored total 0.04, revenue 0.02 and threshold 0.05 give 0.06, which reaches
            // the threshold, so the event is logged with value 0.06 and the total is reset to 0;
            // with stored 0.02 the sum 0.04 would just be saved.
            cumulativeIlrd += ilrdInfo.revenue;

            // check whether the threshold is reached
            if (cumulativeIlrd < threshold) {
                // not reached, keep the aggregated value
                logger.d("Not reach threshold " + threshold + ", pass sending event " + eventName + ", ltvOfEvent: " + cumulativeIlrd);
                AggregatedValueStore.saveAggregatedValue(context, eventName, cumulativeIlrd);
            } else {
                // threshold reached, send event and reset the aggregated value
                logger.d("Send event: " + eventName + ", value: " + cumulativeIlrd);
                Analytics analytics = Analytics.getInstance();
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put("currency", "USD");
                paramMap.put("value", cumulativeIlrd);

                analytics.logEvent(eventName, paramMap);
                AggregatedValueStore.saveAggregatedValue(context, eventName, 0);
            }

            // flush pending preference writes
            SharedPreferences.Editor editor = AggregatedValueStore.taichiPrefs.edit(context);
            // A null editor skips the commit; the stored total was already written through
            // AggregatedValueStore.
            if (editor != null) {
                editor.commit();
            }
        }
    }

    /**
     * Writes one event's total into the shared JSON object through the editor of taichiPrefs,
     * keeping the totals of all other events.
     */
    public static class AggregatedValueStore {
        public static final ConfigKey taichiPrefs = new ConfigKey("taichi5");

        /**
         * Reads the current JSON, sets eventName to ltvOfEvent, and writes the whole object back
         * with apply; a parse failure is logged and nothing is written.
         */
        public static void saveAggregatedValue(Context context, String eventName, double ltvOfEvent) {
            try {
                ConfigKey prefs = taichiPrefs;
                SharedPreferences sharedPreferences = context.getSharedPreferences("taichi5", Context.MODE_PRIVATE);
                String aggregatedValuesStr = (sharedPreferences == null) ? null : sharedPreferences.getString("aggregated_ad_value", null);
                JSONObject aggregatedValuesJsonObject;
                if (aggregatedValuesStr != null) {
                    aggregatedValuesJsonObject = new JSONObject(aggregatedValuesStr);
                } else {
                    aggregatedValuesJsonObject = new JSONObject();
                }

                aggregatedValuesJsonObject.put(eventName, ltvOfEvent);
                String newAggregatedValuesStr = aggregatedValuesJsonObject.toString();
                SharedPreferences.Editor editor = prefs.edit(context);
                if (editor != null) {
                    editor.putString("aggregated_ad_value", newAggregatedValuesStr);
                    editor.apply();
                }
            } catch (JSONException e) {
                TaichiThresholdReporter.logger.e(null, e);
            }
        }
    }
}
