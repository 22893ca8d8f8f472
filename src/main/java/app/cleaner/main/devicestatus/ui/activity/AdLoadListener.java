package app.cleaner.main.devicestatus.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.alsato.boost.devicestatus.ui.activity.DeviceStatusActivity;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.ads.core.AdManager;
import app.ads.core.NativeAdViewConfig;

/**
 * Shows the native ad under the device figures once it is loaded.
 */
public class AdLoadListener implements AdManager.NativeAdListener {
    public final DeviceStatusActivity activity;

    public AdLoadListener(DeviceStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded() {
        if (activity.isFinishing() || activity.registration == null) {
            return;
        }
        LinearLayout container = activity.findViewById(R.id.ll_ad_container);
        container.setVisibility(View.VISIBLE);
        activity.registration.showAd(container, new NativeAdViewConfig(R.layout.view_ads_native_card,
                R.id.v_mediaViewContainer, R.id.iv_icon, R.id.tv_title, R.id.tv_subtitle, R.id.tv_body,
                R.id.v_options, R.id.btn_cta, null), "N_DeviceStatus", null);
    }
}
