/*
 * Sends one analytics event per configured feature id. It reads the ids from the remote config's
 * FeatureIds array, removes duplicates, and for each id asks the handler registered in
 * FeatureManager for key-value items, turning the non-null ones into a map sent as a DailyReport_
 * event. The run stops early with a log line when the config, ids, data sender or handler map is
 * missing or empty.
 */
package app.report;

import android.content.Context;

import com.toolkit.common.tracker.Analytics;
import app.license.info.FeatureManager;
import app.license.info.ItemProvider;
import app.remoteconfig.condition.ConfigEntry;
import lib.remote.config.provider.RemoteConfigProvider;
import app.remoteconfig.condition.ConfigReader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

public class FeatureReportTask implements Runnable {

    public final Context context;

    /**
     * reportController is accepted but not stored; only the context is kept.
     */
    public FeatureReportTask(ReportController reportController, Context applicationContext) {
        this.context = applicationContext;
    }

    @Override
    public void run() {
        String[] featureIds = null;
        ConfigEntry reportConfig = RemoteConfigProvider.getRemoteConfig();
        if (reportConfig != null) {
            ConfigReader reader = reportConfig.reader;
            // A missing key or a value that is not a JSON array gives no ids, the same as an empty
            // list.
            Object value = reader.getValue(reportConfig.data, "FeatureIds");
            JSONArray featureIdArray = value instanceof JSONArray ? (JSONArray) value : null;
            featureIds = featureIdArray == null ? null : reader.converter.toStringArray(featureIdArray, null);
        }
        if (featureIds == null || featureIds.length <= 0) {
            ReportController.LOG.debug("No ids to report");
            return;
        }
        // The set drops repeated ids so each feature is reported at most once per run; iteration
        // order does not follow the config order.
        HashSet<String> ids = new HashSet<>(Arrays.asList(featureIds));
        FeatureManager manager = FeatureManager.getInstance();
        if (ids.size() <= 0) {
            FeatureManager.LOG.error("featureIdsToReport is null or empty", null);
        } else if (manager.dataSender == null) {
            FeatureManager.LOG.error("dataSender is null", null);
        } else if (manager.featureHandlers.size() <= 0) {
            FeatureManager.LOG.error("mFeatureHandlers is null or empty", null);
        } else {
            for (String id : ids) {
                if (manager.featureHandlers.get(id) == null) {
                    FeatureManager.LOG.warn("No mapped feature handler, featureId: " + id);
                    continue;
                }
                List<ItemProvider.KeyValue> items = manager.featureHandlers.get(id).getItems(context.getApplicationContext());
                // A handler returning null or an empty list falls through to the no-data log.
                if (items != null && items.size() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    for (ItemProvider.KeyValue item : items) {
                        // Handlers leave null entries for items they could not read
                        if (item == null) {
                            continue;
                        }
                        // Items sharing a key overwrite earlier ones, the last one winning.
                        map.put(item.key, item.value);
                    }
                    // For the id PreferenceReport the event is named DailyReport_PreferenceReport.
                    Analytics.getInstance().sendEvent("DailyReport_" + id, map);
                    continue;
                }
                FeatureManager.LOG.debug("No data for featureId: " + id);
            }
        }
    }
}
