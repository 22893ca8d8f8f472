/*
 * Turns each paid ad impression into one "ad_impression" analytics event. report() passes through
 * a series of early-return gates: revenue must be positive, the "aro" remote config entry must
 * exist with "enabled" true, and for admob_native impressions the "firebase_linked_to_admob" flag
 * must be false. Only after those gates does it build the parameter map from the IlrdInfo fields.
 * The instance sits in the ImpressionReporters list and keeps no state between calls.
 */
package ads.revenue.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.ads.core.IlrdInfo;
import com.welvelix.common.Logger;
import com.toolkit.common.tracker.Analytics;
import app.remoteconfig.condition.ConfigEntry;
import app.remoteconfig.condition.ConfigKey;
import app.remoteconfig.condition.RemoteConfig;
import app.file.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;

public class AroReporter implements ImpressionReporters.ImpressionReporter {

    public static final Logger logger = Logger.forClass(AroReporter.class);

    @Override
    public synchronized void report(Context context, IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            // Skip impressions without revenue
            return;
        }

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        ConfigKey configKey = remoteConfig.getConfigKey("aro");
        ConfigEntry aroParam = remoteConfig.getConfig(configKey, null);
        if (aroParam == null) {
            logger.warning("Not find aro remote config. Cancel send event", null);
            return;
        }

        // The flag defaults to false, so a config entry without "enabled" sends nothing.
        boolean aroEnabled = aroParam.getBoolean("enabled", false);
        if (!aroEnabled) {
            logger.warning("Aro is not enabled. Cancel send event", null);
            return;
        }

        // 检查是否 AdMob 的原生广告，若是则检查是否已经给 AdMob 开启原生事件收集，若是则不需要我们再发一遍 aro 事件了
        if ("admob_native".equalsIgnoreCase(ilrdInfo.networkName)) {
            boolean adMobNativeEventEnabled = aroParam.getBoolean("firebase_linked_to_admob", false);
            if (adMobNativeEventEnabled) {
                logger.debug("Firebase already link to admob. Skip send ad_impression for admob network ad");
                return;
            }
        }

        String mediation = ilrdInfo.mediation;
        // Any casing of "max" is reported as "appLovin"; every other value, including null, passes
        // through unchanged.
        String adPlatform = "max".equalsIgnoreCase(mediation) ? "appLovin" : mediation;

        // The unit name prefers scene, then adUnitId, and stays null when both are null or empty;
        // for example, scene "" with adUnitId "u1" gives "u1".
        String adUnitName = null;
        if (!TextUtils.isEmpty(ilrdInfo.scene)) {
            adUnitName = ilrdInfo.scene;
        } else if (!TextUtils.isEmpty(ilrdInfo.adUnitId)) {
            adUnitName = ilrdInfo.adUnitId;
        }

        Analytics analytics = Analytics.getInstance();
        Map<String, Object> params = new HashMap<>();
        params.put("ad_platform", adPlatform);
        params.put("ad_source", ilrdInfo.networkName);
        params.put("ad_format", ilrdInfo.adFormat.getName());
        params.put("ad_unit_name", adUnitName);
        params.put("value", ilrdInfo.revenue);
        params.put("currency", FormatUtils.defaultIfEmpty(ilrdInfo.currency, "USD"));
        analytics.logEvent("ad_impression", params);
    }
}
