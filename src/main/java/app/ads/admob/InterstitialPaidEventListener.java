package app.ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.core.AdFormat;

public final class InterstitialPaidEventListener implements OnPaidEventListener {
    public final AdmobInterstitialAdProvider provider;
    public final InterstitialAd ad;
    public final String scene;

    public InterstitialPaidEventListener(AdmobInterstitialAdProvider provider, InterstitialAd ad, String scene) {
        this.provider = provider;
        this.ad = ad;
        this.scene = scene;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdmobRevenue.report(provider.context, ad.getAdUnitId(), ad.getResponseInfo(), adValue, AdFormat.Interstitial, scene);
    }
}
