package lib.core.common.ad.presenter;

import android.app.Activity;

/**
 * Hears a native ad rendered on the interstitial screen: its impression, and its click, which leaves
 * the screen.
 */
public class AdRenderCallback {
    public final MixAdPresenter adPresenter;
    public final Activity activity;

    public AdRenderCallback(MixAdPresenter adPresenter, Activity activity) {
        this.adPresenter = adPresenter;
        this.activity = activity;
    }

    public void onAdImpression() {
        adPresenter.displayCallback.onAdShown();
    }

    public void onAdClicked() {
        if (adPresenter.adListener != null) {
            adPresenter.adListener.onAdClicked();
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
