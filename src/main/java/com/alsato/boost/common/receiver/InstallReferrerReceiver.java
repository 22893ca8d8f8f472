package com.alsato.boost.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.cleaner.core.common.AppPrefs;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 广播接收者用来接收 Google Play 安装广播发来的 referrer
 */
public class InstallReferrerReceiver extends BroadcastReceiver {
    public static final Logger LOGGER = new Logger("InstallReferrerReceiver");

    public final String getNonEmptyQueryParameter(Uri uri, String key) {
        String val = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(val)) {
            return null;
        }

        return val;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LOGGER.debug("InstallReferrerReceiver received");

        if (intent == null) {
            LOGGER.debug("intent is null");
            return;
        }

        String action = intent.getAction();
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            LOGGER.debug("action is not com.android.vending.INSTALL_REFERRER: " + intent.getAction());
            return;
        }

        String referrer = intent.getStringExtra("referrer");
        Uri referrerUri = null;
        if (!TextUtils.isEmpty(referrer)) {
            referrer = Uri.decode(referrer);
            LOGGER.debug("Referrer:" + referrer);
            // 借助一个占位 URI 来解析 referrer 中的查询参数
            referrerUri = Uri.parse("http://uri-helper/?" + referrer);
        }

        if (referrerUri != null) {
            String promotionSource = getNonEmptyQueryParameter(referrerUri, "utm_source");
            String promotionMedium = getNonEmptyQueryParameter(referrerUri, "utm_medium");
            String promotionCampaign = getNonEmptyQueryParameter(referrerUri, "utm_campaign");

            EventTracker eventTracker = EventTracker.getInstance();
            Map<String, Object> params = new HashMap<>();
            params.put("utm_source", promotionSource);
            params.put("utm_medium", promotionMedium);
            params.put("utm_campaign", promotionCampaign);
            eventTracker.sendEvent("report_install_referrer", params);

            LOGGER.debug("promotionSource:" + promotionSource + ", medium: " + promotionMedium + ", campaign: " + promotionCampaign);

            if (!TextUtils.isEmpty(promotionSource)) {
                AppPrefs.setPromotionChannel(context, promotionSource);
            }
        }
    }
}
