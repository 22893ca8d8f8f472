package lib.core.common.ad.provider;

import android.content.Context;
import android.view.View;

import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.placement.AdPlacement;
import lib.core.common.ad.presenter.AdRenderCallback;
import lib.core.common.ad.provider.data.NativeAdData;
import lib.core.common.ad.provider.listener.NativeAdListener;

/**
 * A provider of native ads: either it renders its own view, or the app renders the ad data in its layout
 * and the provider registers the views it is shown in.
 */
public abstract class NativeAdProvider extends AdProvider {
    public NativeAdListener adListener;
    public NativeAdData nativeAdData;

    public NativeAdProvider(AdRequestInfo adProviderInfo) {
        super(adProviderInfo);
    }

    public abstract boolean rendersOwnView();

    /**
     * Returns the view to show: the network's own, or the app's views (null when it renders its own)
     * made clickable for the ad.
     */
    public abstract View processViews(Context context, AdPlacement.NativeAdViews nativeAdViews);

    public abstract void registerRenderCallback(Context context, AdRenderCallback renderCallback);
}
