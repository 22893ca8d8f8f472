package lib.core.common.ad.presenter.listener;

/**
 * Hears what happens to the ad of a presenter; the provider key names the provider concerned.
 */
public abstract class AdListener {
    public void onAdLoaded(String providerKey) {
    }

    public void onAdFailedToLoad(String providerKey) {
    }

    public void onAdFailedToShow(String providerKey) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
