package app.browser.listener;

import android.app.Activity;
import android.view.View;

import app.ads.core.AdManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

/**
 * Hides the browser home page's ad card when the loaded native ad cannot be shown.
 */
public final class NativeAdCallback implements AdManager.NativeShowCallback {
    public final Activity activity;

    public NativeAdCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onShowFailed() {
        View adContainer = activity.findViewById(R.id.cv_ad_container);
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }
}
