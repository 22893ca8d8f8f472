package lib.core.common.ad.provider.listener;

/**
 * Hears what happens to a shown native ad.
 */
public interface NativeAdListener {
    void onAdClicked();

    void onAdClosed();
}
