package ads.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.ads.core.AdManager;
import app.ads.core.AdUnitConfig;
import app.ads.core.CallbackList;
import app.ads.core.NativeAdRegistry;
import app.cleaner.core.common.PremiumHelper;
import app.main.core.config.AdsHelper;
import app.main.core.feature.ads.AppAdsState;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.welvelix.common.Logger2;

/**
 * Loads MAX native ads into {@link NativeAdPresenter}s.
 */
public class MaxNativeAdProvider implements AdManager.NativeAdProvider {
    public static final Logger2 logger = new Logger2("MaxNativeAdProvider");

    public final AdManager adManager;
    public final CallbackList eventBus;

    public MaxNativeAdProvider(CallbackList eventBus) {
        this.eventBus = eventBus;
        this.adManager = AdManager.getInstance();
    }

    @Override
    public AdManager.AdLoadHandle loadNativeAd(@NonNull final AdManager.NativeAdListener listener) {
        AdUnitConfig adUnitConfig = adManager.adUnitConfig;
        if (adUnitConfig == null || TextUtils.isEmpty(adUnitConfig.nativeAdUnitId)) {
            logger.d("NativeAdUnitId is empty, do not load");
            return null;
        }
        Context context = ((AppAdsState) adManager.delegate).context;
        if (PremiumHelper.isPremium(context) || AdsHelper.isAdsDisabled(context)) {
            logger.d("Skip loading, should not load");
            return null;
        }

        final NativeAdPresenter presenter = new NativeAdPresenter(eventBus);
        MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitConfig.nativeAdUnitId, context);
        presenter.nativeAdLoader = loader;
        loader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                logger.d("==> onNativeAdLoaded");
                presenter.ad = ad;
                presenter.nativeAdView = nativeAdView;
                listener.onNativeAdLoaded();
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                logger.e("==> onNativeAdLoadFailed, errorCode: " + error.getCode() + ", message: " + error.getMessage(), null);
            }
        });
        NativeAdRegistry.getInstance().presenters.add(presenter);
        loader.loadAd();
        return presenter;
    }
}
