package lib.core.common.ads.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdManager;
import app.vendor.sdk.ads.layout.NativeAdLayout;
import lib.core.common.ads.presenter.listener.AdListener2;

/**
 * The native ad of a scene: loads it through the ad manager and shows it in a container once loaded.
 * Without a native ad provider (or without fill) the listener never hears of an ad.
 */
public class AdPresenter2 {
    public static final String AD_TYPE_NATIVE = "Native";

    public final String adPresenterId;
    public AdListener2 adListener;
    public AdManager.AdLoadHandle loadHandle;
    public boolean loaded = false;
    public boolean destroyed = false;

    public AdPresenter2(String adPresenterId) {
        this.adPresenterId = adPresenterId;
    }

    public void loadAd(Context context) {
        loadHandle = AdManager.getInstance().loadNativeAd(new AdManager.NativeAdListener() {
            @Override
            public void onNativeAdLoaded() {
                loaded = true;
                if (!destroyed && adListener != null) {
                    adListener.onAdLoaded(AD_TYPE_NATIVE);
                }
            }
        });
    }

    public void showAd(Activity activity, ViewGroup container) {
        if (loadHandle != null && loaded && !destroyed) {
            loadHandle.show(container, NativeAdLayout.create(), adPresenterId, null);
        }
    }

    public void show(Activity activity, ViewGroup container) {
        showAd(activity, container);
    }

    public void destroy(Context context) {
        destroyed = true;
        if (loadHandle != null) {
            loadHandle.destroy();
            loadHandle = null;
        }
    }
}
