package shared.app.boost.ads;

import android.app.Activity;

import com.alsato.boost.ads.AppOpenAdManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;

import shared.adtiny.model.AdType;
import shared.adtiny.model.ImpressionData;
import shared.adtiny.tracking.ImpressionReporter;
import utils.AndroidUtils;

/**
 * Reports the revenue of a shown app open ad.
 */
public final class AppOpenPaidEventListener implements OnPaidEventListener {
    public final AppOpenAdManager manager;
    public final AppOpenAd ad;
    public final String unitId;
    public final Activity activity;

    public AppOpenPaidEventListener(AppOpenAdManager manager, AppOpenAd ad, String unitId, Activity activity) {
        this.manager = manager;
        this.ad = ad;
        this.unitId = unitId;
        this.activity = activity;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AppOpenAdManager.logger.debug("==> onPaidEvent, value micros: " + adValue.getValueMicros());
        ResponseInfo responseInfo = ad.getResponseInfo();
        ImpressionData impressionData = new ImpressionData(
                "admob",
                "admob_pingback",
                responseInfo != null ? responseInfo.getResponseId() : null,
                AndroidUtils.getCountryCode(activity),
                "admob",
                "app_open_unit",
                ad.getAdUnitId(),
                AdType.AppOpen,
                null,
                adValue.getCurrencyCode(),
                adValue.getValueMicros() / 1000000.0,
                unitId
        );
        ImpressionReporter.getInstance().report(activity, impressionData);
    }
}
