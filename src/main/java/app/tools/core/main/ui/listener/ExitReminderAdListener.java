package app.tools.core.main.ui.listener;

import android.widget.LinearLayout;

import com.alsato.boost.main.ui.activity.MainActivity;

import app.ads.core.AdManager;
import app.vendor.sdk.ads.layout.NativeAdLayout;

/**
 * Shows the exit reminder's native ad once it has loaded.
 */
public class ExitReminderAdListener implements AdManager.NativeAdListener {
    public final MainActivity.ExitReminderDialogFragment fragment;
    public final LinearLayout adContainer;

    public ExitReminderAdListener(MainActivity.ExitReminderDialogFragment fragment, LinearLayout adContainer) {
        this.fragment = fragment;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded() {
        if (fragment.mAdLoad != null && fragment.isAdded()) {
            fragment.mAdLoad.showAd(adContainer, NativeAdLayout.create(), "NB_ExitReminder", null);
        }
    }
}
