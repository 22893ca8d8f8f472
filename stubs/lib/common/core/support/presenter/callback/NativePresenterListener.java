/*
 * Stand-in for the native ad listener of the app's ad library (not available).
 */
package lib.common.core.support.presenter.callback;

public interface NativePresenterListener {
    void onAdError();

    void onAdLoaded(String adType);
}
