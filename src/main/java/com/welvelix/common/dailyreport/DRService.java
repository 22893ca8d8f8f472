/*
 * Background job that sends one analytics event per reportable feature. Feature ids come from the
 * remote config's FeatureIds array, are reduced to those allowed by the installed version code,
 * then each id's handler in FeatureManager supplies key/value items that become the parameters of
 * a "DailyReport_" event. Missing config, state or data is logged and the run ends or skips that
 * id rather than failing.
 */
package com.welvelix.common.dailyreport;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ThinkJobIntentService;

import lib.remote.config.provider.RemoteConfigProvider;
import com.welvelix.common.Logger;
import app.license.info.FeatureManager;
import app.license.info.ItemProvider;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigReader;
import app.report.ReportController;
import com.toolkit.common.tracker.EventTracker;
import com.welvelix.common.util.PackageUtils;
import lib.util.text.outline.LogHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class DRService extends ThinkJobIntentService {

    public static final Logger logger = new Logger("DRService");


    @Override
    public void onHandleWork(@NonNull Intent intent) {
        // A missing config or a FeatureIds value that is not a JSON array yields null, ending the
        // job before any package lookup.
        String[] featureIds = getEnabledFeatureIds();
        if (featureIds == null || featureIds.length <= 0) {
            logger.debug("No ids to report");
            return;
        }

        PackageInfo packageInfo = PackageUtils.getPackageInfo(getApplicationContext(),
                getPackageName());
        Set<String> filteredFeatureIds;
        if (packageInfo != null) {
            filteredFeatureIds = new HashSet<>();

            for (String featureId : featureIds) {
                // The threshold comes from the single MinAppVersionCode key, so every id shares
                // it.
                long minVersionCode = getMinAppVersionCode(featureId);
                // A threshold of 0 disables filtering; with a threshold of 50 and versionCode 40
                // the id is dropped, while 50 or above keeps it.
                if (minVersionCode > 0 && packageInfo.versionCode < minVersionCode) {
                    logger.debug("Less than the min version code. FeatureId: " + featureId + ", MinVersionCode: " + minVersionCode);
                } else {
                    filteredFeatureIds.add(featureId);
                }
            }
        } else {
            // Without package info no version check is possible, so all ids pass; the set still
            // collapses duplicates.
            filteredFeatureIds = new HashSet<>(Arrays.asList(featureIds));
        }

        ReportController.getInstance();
        FeatureManager controller = FeatureManager.getInstance();
        // These checks log and skip the send step when nothing passed the filter, no data sender
        // exists, or no handlers are registered.
        if (filteredFeatureIds.size() <= 0) {
            FeatureManager.LOG.error("featureIdsToReport is null or empty", null);
        } else if (controller.dataSender == null) {
            FeatureManager.LOG.error("dataSender is null", null);
        } else if (controller.featureHandlers.size() <= 0) {
            FeatureManager.LOG.error("mFeatureHandlers is null or empty", null);
        } else {
            for (String featureId : filteredFeatureIds) {
                // Ids with no mapped handler are warned about and skipped without stopping the
                // others.
                if (controller.featureHandlers.get(featureId) == null) {
                    FeatureManager.LOG.warn("No mapped feature handler, featureId: " + featureId);
                    continue;
                }
                List<ItemProvider.KeyValue> items = controller.featureHandlers.get(featureId).getItems(getApplicationContext());
                if (items != null && items.size() > 0) {
                    HashMap params = new HashMap<>();
                    for (ItemProvider.KeyValue item : items) {
                        // Items sharing a key overwrite earlier ones, so the last value wins.
                        params.put(item.key, item.value);
                    }
                    EventTracker.getInstance().sendEvent("DailyReport_" + featureId, params);
                    continue;
                }
                // Reached only when the handler returned null or an empty list.
                LogHelper.logConcat("No data for featureId: ", featureId, FeatureManager.LOG);
            }
        }
    }

    @Nullable
    private String[] getEnabledFeatureIds() {
        ConfigEntry remoteConfig = RemoteConfigProvider.getRemoteConfig();
        if (remoteConfig == null) {
            return null;
        }

        // Any value other than a JSONArray, including a missing key, is treated as no ids.
        Object con = remoteConfig.reader.getValue(remoteConfig.data, "FeatureIds");
        JSONArray jsonArray = null;
        if (con instanceof JSONArray) {
            jsonArray = (JSONArray) con;
        }

        if (jsonArray == null) {
            return null;
        }

        ConfigReader remoteConfigHelper = remoteConfig.reader;
        return remoteConfigHelper.converter.toStringArray(jsonArray, null);
    }

    private long getMinAppVersionCode(String featureId) {
        ConfigEntry remoteConfig = RemoteConfigProvider.getRemoteConfig();
        // Returns 0, meaning no minimum, when no remote config is available.
        return remoteConfig == null ? 0 : remoteConfig.getLong("MinAppVersionCode", 0);
    }
}
