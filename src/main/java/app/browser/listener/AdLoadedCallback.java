/*
 * Reacts to a native ad finishing its load by showing the browser's ad card and rendering the ad
 * into it. ShowAdRunnable creates this callback when it starts the load and stores the load result
 * in activity.downloadHelper. This callback then uses that same field to show the ad.
 */
package app.browser.listener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.ads.core.AdManager;
import app.ads.core.NativeAdViewConfig;
import com.welvelix.common.util.DisplayUtils;

import com.alsato.boost.securebrowser.ui.activity.WebBrowserActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

public final class AdLoadedCallback implements AdManager.NativeAdListener {
    public final WebBrowserActivity activity;

    public AdLoadedCallback(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded() {
        WebBrowserActivity activity = this.activity;
        // Nothing is shown if the activity is finishing or if the orientation helper returns 2, so
        // the card stays hidden in those cases.
        if (!activity.isFinishing() && DisplayUtils.getOrientation(activity) != 2) {
            ((CardView) activity.findViewById(R.id.cv_ad_container)).setVisibility(View.VISIBLE);
            LinearLayout layout = (LinearLayout) activity.findViewById(R.id.ll_ad_container);
            // The config maps each ad element to a view id inside view_ads_native_2, and its last
            // slot is left null. "N_SafeBrowser" names the placement, and a NativeAdCallback bound
            // to the same activity is passed as the listener for the shown ad.
            activity.downloadHelper.showAd(layout,
                    new NativeAdViewConfig(R.layout.view_ads_native_2,
                    R.id.v_mediaViewContainer,
                    R.id.iv_icon,
                    R.id.tv_title,
                    R.id.tv_subtitle,
                    R.id.tv_body,
                    R.id.v_options,
                    R.id.btn_cta, null), "N_SafeBrowser", new NativeAdCallback(activity));
        }
    }
}
