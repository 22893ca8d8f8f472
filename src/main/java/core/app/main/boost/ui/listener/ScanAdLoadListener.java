package core.app.main.boost.ui.listener;

import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;

import app.ads.core.AdManager;

/**
 * The native ad of the boost result page, loaded while the user picks the apps to stop.
 */
public class ScanAdLoadListener implements AdManager.NativeAdListener {
    public final ScanMemoryActivity activity;

    public ScanAdLoadListener(ScanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded() {
        ScanMemoryActivity.LOG.debug("Native ad loaded for the boost result");
    }
}
