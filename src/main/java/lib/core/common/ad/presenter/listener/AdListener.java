package lib.core.common.ad.presenter.listener;

/**
 * Hears what happens to the ad of a presenter; the provider key names the provider concerned.
 */
public interface AdListener {
    void onAdLoaded(String providerKey);

    void onAdFailedToLoad(String providerKey);

    void onAdFailedToShow(String providerKey);

    void onAdClosed();

    void onAdClicked();
}
