/*
 * Sends one th_impression-style analytics event, th_ad_impression, for each impression with
 * positive revenue, built from the IlrdInfo fields with fixed fallbacks for empty values and a
 * data version of 1. The method is synchronized, so reports through one instance run one at a
 * time.
 */
package ads.revenue.tracking;

import android.content.Context;

import app.ads.core.IlrdInfo;
import com.toolkit.common.tracker.Analytics;
import app.file.util.AppUtils;
import app.file.util.FormatUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AdImpressionReporter implements ImpressionReporters.ImpressionReporter {
    @Override
    public synchronized void report(final Context context, final IlrdInfo ilrdInfo) {
        if (ilrdInfo.revenue <= 0) {
            return;
        }

        String impRecordId = ilrdInfo.impRecordId;
        if (impRecordId == null) {
            // A missing record id is replaced by a random UUID with its dashes removed, a
            // 32-character hex string.
            impRecordId = UUID.randomUUID().toString().replace("-", "");
        }

        Analytics analytics = Analytics.getInstance();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("id", impRecordId);
        paramMap.put("mediation", FormatUtils.defaultIfEmpty(ilrdInfo.mediation, "self"));
        paramMap.put("report_from", FormatUtils.defaultIfEmpty(ilrdInfo.revenueFrom, "null"));
        paramMap.put("report_data_version", String.valueOf(1));
        paramMap.put("adunit_id", FormatUtils.defaultIfEmpty(ilrdInfo.adUnitId, "null"));
        paramMap.put("adunit_name", FormatUtils.defaultIfEmpty(ilrdInfo.thirdPartyAdPlacementId, "null"));
        paramMap.put("adunit_format", ilrdInfo.adFormat.name());
        paramMap.put("currency", FormatUtils.defaultIfEmpty(ilrdInfo.currency, "USD"));
        // Because non-positive revenue returned early, publisher_revenue here is the revenue as a
        // string and value equals the revenue.
        paramMap.put("publisher_revenue", ilrdInfo.revenue > 0 ? String.valueOf(ilrdInfo.revenue) : "null");
        paramMap.put("value", Math.max(ilrdInfo.revenue, 0));
        // An empty country code falls back to the SIM country from AppUtils.
        paramMap.put("country", FormatUtils.defaultIfEmpty(ilrdInfo.countryCode, AppUtils.getSimCountryIso(context)));
        paramMap.put("precision", ilrdInfo.revenuePrecision);
        paramMap.put("network_name", FormatUtils.nullToEmpty(ilrdInfo.networkName));

        paramMap.put("network_placement_id", FormatUtils.defaultIfEmpty(ilrdInfo.thirdPartyAdPlacementId, "null"));
        paramMap.put("scene", ilrdInfo.scene);

        analytics.logEvent("th_ad_impression", paramMap);
    }
}
