/*
 * Stand-in for the ad manager of the app's ad library (not available): no ad provider is
 * configured here, so no ad placement is enabled and native ads report no fill.
 */
package lib.common.core.support;

import android.content.Context;

import lib.common.core.support.presenter.NativeAdPresenter;

public class AdManager {

    public static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdPresenterEnabled(String adPresenterId) {
        return false;
    }

    public NativeAdPresenter createNativeAdPresenter(Context context, String adPresenterId) {
        return new NativeAdPresenter(adPresenterId);
    }

    public void recordAdShown(Context context, String adPresenterId) {
    }
}
