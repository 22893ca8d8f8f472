package lib.core.common.ad.provider;

import android.view.View;
import android.view.ViewGroup;

import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.presenter.listener.AdListener;

/**
 * A provider of splash ads: it renders its loaded ad into the splash screen's ad container.
 */
public abstract class SplashAdProvider extends AdProvider {
    public ViewGroup adContainer;
    public AdListener adListener;

    public SplashAdProvider(AdRequestInfo adRequestInfo) {
        super(adRequestInfo);
    }

    public abstract View getAdView();

    public abstract void showAd();

    public abstract void notifyShown();
}
