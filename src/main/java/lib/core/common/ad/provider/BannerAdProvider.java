package lib.core.common.ad.provider;

import android.content.Context;
import android.view.View;

import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.listener.BannerAdListener;

/**
 * A provider of banner ads: the network renders the ad view.
 */
public abstract class BannerAdProvider extends AdProvider {
    public BannerAdListener adListener;

    public BannerAdProvider(AdRequestInfo adProviderInfo) {
        super(adProviderInfo);
    }

    public abstract View getAdView(Context context);

    /**
     * Whether the banner brings its own close button.
     */
    public abstract boolean hasCloseButton();

    public abstract void notifyShown();
}
