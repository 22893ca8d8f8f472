package lib.core.common.ad.provider.listener;

/**
 * Hears what happens to a shown interstitial ad.
 */
public interface InterstitialAdListener {
    void onAdClicked();

    void onAdClosed();
}
