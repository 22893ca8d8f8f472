package app.ads.admob;

import android.content.Context;

import ads.revenue.tracking.ImpressionReporters;
import app.ads.core.AdFormat;
import app.ads.core.IlrdInfo;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import utils.AndroidUtils;

/**
 * Passes the revenue of a paid AdMob ad event to every impression reporter.
 */
public final class AdmobRevenue {
    public static final String[] PRECISIONS = {"unknown", "estimated", "publisher_defined", "exact"};

    private AdmobRevenue() {
    }

    public static void report(Context context, String adUnitId, ResponseInfo responseInfo, AdValue adValue,
                              AdFormat adFormat, String scene) {
        int precisionType = adValue.getPrecisionType();
        String precision = precisionType >= 0 && precisionType < PRECISIONS.length ? PRECISIONS[precisionType] : PRECISIONS[0];
        IlrdInfo ilrdInfo = new IlrdInfo("admob", "admob_pingback",
                responseInfo != null ? responseInfo.getResponseId() : null, AndroidUtils.getCountryCode(context),
                "admob", adUnitId, adUnitId, adFormat, null, adValue.getCurrencyCode(),
                adValue.getValueMicros() / 1000000.0, precision, scene);
        for (ImpressionReporters.ImpressionReporter reporter : ImpressionReporters.getInstance().reporters) {
            reporter.report(context, ilrdInfo);
        }
    }
}
