package ads.presenter;

import android.content.Context;

import ads.revenue.tracking.ImpressionReporters;
import app.ads.core.AdFormat;
import app.ads.core.IlrdInfo;
import com.applovin.mediation.MaxAd;
import utils.AndroidUtils;

/**
 * Passes the revenue of a shown MAX ad to every impression reporter.
 */
public final class MaxRevenue {
    private MaxRevenue() {
    }

    public static void report(Context context, MaxAd ad, AdFormat adFormat, String scene) {
        IlrdInfo ilrdInfo = new IlrdInfo("max", "max_sdk", null, AndroidUtils.getCountryCode(context),
                ad.getNetworkName(), ad.getAdUnitId(), ad.getNetworkPlacement(), adFormat, null, "USD",
                ad.getRevenue(), ad.getRevenuePrecision(), scene);
        for (ImpressionReporters.ImpressionReporter reporter : ImpressionReporters.getInstance().reporters) {
            reporter.report(context, ilrdInfo);
        }
    }
}
