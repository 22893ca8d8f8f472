package lib.core.common.ad.provider.listener;

/**
 * Hears what happens to a shown banner ad.
 */
public interface BannerAdListener {
    void onAdClicked();

    void onAdClosed();
}
