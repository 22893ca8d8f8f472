package ads.presenter;

import android.app.Activity;

import app.ads.core.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    public final MaxInterstitialProvider provider;
    public final Activity activity;
    public final String scene;

    public InterstitialRevenueListener(MaxInterstitialProvider provider, Activity activity, String scene) {
        this.provider = provider;
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        MaxInterstitialProvider.logger.d("==> onAdRevenuePaid, scene: " + scene);
        MaxRevenue.report(activity.getApplicationContext(), ad, AdFormat.Interstitial, scene);
    }
}
