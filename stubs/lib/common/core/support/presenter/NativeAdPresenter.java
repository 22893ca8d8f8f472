/*
 * Stand-in for the native ad presenter of the app's ad library (not available): loading
 * reports no fill, so nothing is ever shown.
 */
package lib.common.core.support.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import lib.common.core.support.presenter.callback.NativePresenterListener;

public class NativeAdPresenter {

    public final String adPresenterId;
    public NativePresenterListener adListener;

    public NativeAdPresenter(String adPresenterId) {
        this.adPresenterId = adPresenterId;
    }

    public void loadAd(Context context) {
        if (adListener != null) {
            adListener.onAdError();
        }
    }

    public void showAd(Activity activity, ViewGroup container) {
    }

    public void showAdInContext(Context context, ViewGroup container) {
    }

    public void destroy(Context context) {
        adListener = null;
    }
}
