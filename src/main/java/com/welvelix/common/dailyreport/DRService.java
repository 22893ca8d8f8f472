package com.welvelix.common.dailyreport;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ThinkJobIntentService;

import lib.remote.config.provider.RemoteConfigProvider;
import com.welvelix.common.Logger;
import lib.shared.core.config.ConfigReader;
import lib.shared.core.config.RemoteConfig;
import com.toolkit.common.tracker.EventTracker;
import com.welvelix.common.util.PackageUtils;
import lib.shared.report.DailyReportController;
import lib.shared.report.model.ReportItem;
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
        String[] featureIds = getEnabledFeatureIds();
        if (featureIds == null || featureIds.length <= 0) {
            logger.debug("No ids to report");
            return;
        }

        PackageUtils.VersionInfo packageInfo = PackageUtils.getPackageInfo(getApplicationContext(),
                getPackageName());
        Set<String> filteredFeatureIds;
        if (packageInfo != null) {
            filteredFeatureIds = new HashSet<>();

            for (String featureId : featureIds) {
                long minVersionCode = getMinAppVersionCode(featureId);
                if (minVersionCode > 0 && packageInfo.versionCode < minVersionCode) {
                    logger.debug("Less than the min version code. FeatureId: " + featureId + ", MinVersionCode: " + minVersionCode);
                } else {
                    filteredFeatureIds.add(featureId);
                }
            }
        } else {
            filteredFeatureIds = new HashSet<>(Arrays.asList(featureIds));
        }

        DailyReportController controller = DailyReportController.getInstance();
        if (filteredFeatureIds.size() <= 0) {
            DailyReportController.log.error("featureIdsToReport is null or empty", null);
        } else if (controller.dataSender == null) {
            DailyReportController.log.error("dataSender is null", null);
        } else if (controller.featureHandlers.size() <= 0) {
            DailyReportController.log.error("mFeatureHandlers is null or empty", null);
        } else {
            for (String featureId : filteredFeatureIds) {
                if (controller.featureHandlers.get(featureId) == null) {
                    DailyReportController.log.warn("No mapped feature handler, featureId: " + featureId);
                    continue;
                }
                List<ReportItem> items = controller.featureHandlers.get(featureId).collectData(getApplicationContext());
                if (items != null && items.size() > 0) {
                    HashMap params = new HashMap<>();
                    for (ReportItem item : items) {
                        params.put(item.key, item.value);
                    }
                    EventTracker.getInstance().sendEvent("DailyReport_" + featureId, params);
                    continue;
                }
                LogHelper.logConcat("No data for featureId: ", featureId, DailyReportController.log);
            }
        }
    }

    @Nullable
    private String[] getEnabledFeatureIds() {
        RemoteConfig remoteConfig = RemoteConfigProvider.getRemoteConfig();
        if (remoteConfig == null) {
            return null;
        }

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
        RemoteConfig remoteConfig = RemoteConfigProvider.getRemoteConfig();
        return remoteConfig == null ? 0 : remoteConfig.getLong("MinAppVersionCode", 0);
    }
}
