package app.ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.core.AdFormat;

public final class AppOpenPaidEventListener implements OnPaidEventListener {
    public final AdmobAppOpenAdProvider provider;
    public final AppOpenAd ad;
    public final String scene;

    public AppOpenPaidEventListener(AdmobAppOpenAdProvider provider, AppOpenAd ad, String scene) {
        this.provider = provider;
        this.ad = ad;
        this.scene = scene;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdmobRevenue.report(provider.context, ad.getAdUnitId(), ad.getResponseInfo(), adValue, AdFormat.AppOpen, scene);
    }
}
