package lib.core.common.ads.presenter.listener;

/**
 * Hears that the native ad of a scene was loaded.
 */
public interface AdListener2 {
    void onAdLoaded(String adType);
}
