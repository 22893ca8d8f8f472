/*
 * Credits a newly installed app to cross-promotion. On ACTION_PACKAGE_ADDED for a fresh install,
 * not an update, the receiver reads the "PromotedApps" JSON array from PromotionManager's
 * preferences and finds the first entry with the same package_name. It acts only if that entry's
 * timestamp is at most two hours old. In that case it sends a "cross_promotion_installed"
 * analytics event, reads the array again, removes the entry and writes the array back. A
 * JSONException is logged and ends the stage in which it occurs.
 */
package com.welvelix.common.ad.think;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.toolkit.common.tracker.Analytics;
import app.core.common.ad.promotion.PromotionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records installs of cross-promoted apps and removes them from the promoted apps list.
 */
public class AdThinkPackageEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An Intent without an action can't be matched, so it is ignored.
        if (action == null) {
            return;
        }

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            final boolean isReplacingPackage = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            // EXTRA_REPLACING is true when an existing app is being updated, which is not a new
            // install.
            if (isReplacingPackage) {
                return;
            }

            String packageName = null;
            Uri data = intent.getData();
            if (data != null) {
                // Package broadcasts carry a "package:<name>" URI, so its scheme-specific part is
                // the package name.
                packageName = data.getSchemeSpecificPart();
            }
            if (TextUtils.isEmpty(packageName)) {
                return;
            }

            // 首先，和 PromotedApps 里的数据对比
            final PromotionManager adManager = PromotionManager.getInstance(context);

            boolean wasJumpLastTwoHour = false;
            try {
                // A missing preference falls back to "[]", so the loop doesn't run and no event is
                // sent.
                JSONArray promotedApps = new JSONArray(adManager.preferences.getString(adManager.preferenceGroup, "PromotedApps", "[]"));
                for (int i = 0; i < promotedApps.length(); i++) {
                    JSONObject appJsonObject = promotedApps.getJSONObject(i);
                    String targetPackageName = null;
                    if (appJsonObject.has("package_name")) {
                        targetPackageName = appJsonObject.getString("package_name");
                    }

                    // Only the first matching entry is checked, because of the break; a later
                    // duplicate with a newer timestamp is not considered.
                    if (targetPackageName != null && targetPackageName.equals(packageName)) {
                        // 该触发包和交叉推广包相同

                        long lastJumpTime = appJsonObject.getLong("timestamp");
                        // A missing "timestamp" makes getLong throw, and the catch below leaves
                        // wasJumpLastTwoHour false.
                        long sinceFromLastJump = System.currentTimeMillis() - lastJumpTime;
                        final long CROSS_PROMOTION_TIME_INSTALL_VALIDATE = 2 * 60 * 60 * 1000;
                        // The window is 7,200,000 ms and inclusive; for example, a jump 90 minutes
                        // ago gives 5,400,000, which is in the window, while 121 minutes gives
                        // 7,260,000, which is not.
                        if (sinceFromLastJump <= CROSS_PROMOTION_TIME_INSTALL_VALIDATE) {
                            wasJumpLastTwoHour = true;
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                PromotionManager.DEBUG.error("JSONException", e);
            }

            if (wasJumpLastTwoHour) {
                // 记录安装包的名字
                Analytics analytics = Analytics.getInstance();
                Map<String, Object> params = new HashMap<>();
                params.put("package_name", packageName);
                analytics.sendEvent("cross_promotion_installed", params);
            } else {
                // Stale or unmatched installs send no event and leave the stored list untouched.
                return;
            }

            // 再在 PromotedApps 里对比看看能不能找到对应的推广应用
            HashSet<Integer> promotedAppsIndexesNeedToRemove = new HashSet<>();
            try {
                // The array is parsed fresh from preferences instead of reusing the first one.
                JSONArray apps = new JSONArray(adManager.preferences
                        .getString(adManager.preferenceGroup, "PromotedApps", "[]"));
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject appJsonObject = apps.getJSONObject(i);

                    // Matching uses equals on the stored value, so a non-string package_name never
                    // matches.
                    if (appJsonObject.has("package_name") && appJsonObject.get("package_name").equals(packageName)) {
                        promotedAppsIndexesNeedToRemove.add(i);
                        break;
                    }
                }
                if (promotedAppsIndexesNeedToRemove.size() > 0) {
                    apps = adManager.removeIndexes(apps, promotedAppsIndexesNeedToRemove);
                    // When removeIndexes returns null, nothing is written back.
                    if (apps != null) {
                        adManager.preferences.setString(adManager.preferenceGroup, "PromotedApps", apps.toString());
                    }
                }
            } catch (JSONException e) {
                PromotionManager.DEBUG.error("JSONException", e);
            }
        }
    }
}
