package lib.core.common.ad.presenter;

/**
 * Hears that the ad of a presenter is on screen.
 */
public interface AdDisplayCallback {
    void onAdShown();
}
