/*
 * Background job that caches which recommended-to-lock apps also appear among the recent apps. It
 * keeps the recent entries that occur in the recommended list and joins their package names with
 * "|". That string is stored under one config key and the current time under another. When either
 * list is empty it returns before writing, so the previous cache and timestamp stay.
 */
package com.alsato.boost.applock.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.alsato.boost.applock.business.AppLockManager;
import shared.cleaner.core.applock.business.RecentAppsProvider;
import shared.cleaner.core.applock.config.LockSettingsHelper;
import com.alsato.boost.applock.model.AppInfo;
import app.cleaner.core.common.BaseJobIntentService;
import com.welvelix.common.config.ConfigKey;

import java.util.ArrayList;
import java.util.List;

public class RefreshInstalledRecommendToLockAppsCacheJobIntentService extends BaseJobIntentService {
    public static final int jobId = 0;

    @Override
    public void onHandleWork(@Nullable Intent intent) {
        AppLockManager manager = AppLockManager.getInstance(getApplicationContext());
        List<AppInfo> appInfos = manager.getRecommendApps();
        List<AppInfo> recentApps = RecentAppsProvider.getInstance(getApplicationContext()).getRecentApps();
        if (appInfos.size() <= 0) {
            return;
        }

        if (recentApps == null || recentApps.size() <= 0) {
            return;
        }

        List<AppInfo> installedRecommendApps = new ArrayList<>();
        // Order follows the recent list, and matching uses List.indexOf, that is AppInfo.equals. A
        // recent app listed twice is added twice.
        for (AppInfo recent : recentApps) {
            if (appInfos.indexOf(recent) >= 0) {
                installedRecommendApps.add(recent);
            }
        }

        AppLockManager appLockManager = AppLockManager.getInstance(getApplicationContext());
        // package names joined with "|"
        StringBuilder builder = new StringBuilder();
        // Example: matches pkgA and pkgB produce "pkgA|pkgB"; no matches produce an empty string,
        // which is still written.
        for (AppInfo appInfo : installedRecommendApps) {
            if (builder.length() > 0) {
                builder.append("|");
            }
            builder.append(appInfo.packageName);
        }
        Context context = appLockManager.context;
        String cache = builder.toString();
        ConfigKey config = LockSettingsHelper.CONFIG;
        SharedPreferences.Editor editor = config.getEditor(context);
        // Each write is skipped when getEditor returns null. The cache and the timestamp use
        // separate editors, so one can be saved without the other.
        if (editor != null) {
            editor.putString("installed_recommend_to_lock_apps_cache", cache);
            editor.apply();
        }

        Context applicationContext = getApplicationContext();
        // Wall-clock milliseconds, unlike the elapsed-realtime value the monitor service records
        // for unlocks.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor timeEditor = config.getEditor(applicationContext);
        if (timeEditor != null) {
            timeEditor.putLong("cache_installed_recommend_to_lock_apps_time", currentTimeMillis);
            timeEditor.apply();
        }
    }
}
