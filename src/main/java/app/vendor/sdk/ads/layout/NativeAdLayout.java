package app.vendor.sdk.ads.layout;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import app.ads.core.NativeAdViewConfig;

/**
 * The app's layout of a native ad card and the views of its parts.
 */
public class NativeAdLayout extends NativeAdViewConfig {

    public NativeAdLayout(int layoutId, int mediaViewId, int iconViewId, int titleViewId, int advertiserViewId,
                          int bodyViewId, int optionsViewId, int callToActionViewId) {
        super(layoutId, mediaViewId, iconViewId, titleViewId, advertiserViewId, bodyViewId, optionsViewId,
                callToActionViewId, null);
    }

    /**
     * The default native ad card.
     */
    public static NativeAdLayout create() {
        return new NativeAdLayout(R.layout.view_ads_native_card, R.id.v_mediaViewContainer, R.id.iv_icon, R.id.tv_title,
                R.id.tv_subtitle, R.id.tv_body, R.id.v_options, R.id.btn_cta);
    }
}
