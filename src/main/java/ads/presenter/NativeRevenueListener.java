package ads.presenter;

import android.view.ViewGroup;

import app.ads.core.AdFormat;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class NativeRevenueListener implements MaxAdRevenueListener {
    public final NativeAdPresenter presenter;
    public final ViewGroup container;
    public final String scene;

    public NativeRevenueListener(NativeAdPresenter presenter, ViewGroup container, String scene) {
        this.presenter = presenter;
        this.container = container;
        this.scene = scene;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        NativeAdPresenter.logger.d("==> onAdRevenuePaid, scene: " + scene);
        MaxRevenue.report(container.getContext().getApplicationContext(), ad, AdFormat.Native, scene);
    }
}
