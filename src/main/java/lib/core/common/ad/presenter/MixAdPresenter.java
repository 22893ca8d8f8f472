package lib.core.common.ad.presenter;

import android.content.Context;
import android.view.View;

import com.welvelix.common.Logger;
import com.welvelix.common.ad.MixInterstitialActivity;

import org.greenrobot.eventbus.EventBus;

import alsato.cleaner.boost.privacy.antivirus.mini.R;
import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.placement.AdPlacement;
import lib.core.common.ad.provider.AdProvider;

/**
 * An interstitial presenter whose providers may serve a native, banner or interstitial ad; a native or
 * banner ad is shown full screen on the mix interstitial screen.
 */
public class MixAdPresenter extends AdPresenter {
    public static final Logger gDebug = new Logger("MixAdPresenter");

    public final AdPlacement mNativeAdPlacement = new AdPlacement(R.layout.view_mix_native_ad);
    public final AdPlacement mBannerAdPlacement = new AdPlacement(R.layout.view_mix_native_ad);
    public View mAdView;

    public String nativeLayoutType;
    public String containerLayoutType;

    public MixAdPresenter(Context context, AdRequest2 adRequest, AdProvider[] adProviders) {
        super(context, adRequest, adProviders);
    }

    /**
     * Opens the interstitial screen for the loaded ad. Returns false when no ad is loaded.
     */
    public boolean showAd(Context context) {
        if (destroyed || getLoadedProvider() == null) {
            gDebug.debug("No loaded ad, cannot show, presenter: " + adRequest);
            return false;
        }
        MixInterstitialActivity.start(context, this, nativeLayoutType, containerLayoutType);
        return true;
    }

    /**
     * Closes the interstitial screen showing this presenter's ad.
     */
    public void closeAd() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public static class AdCloseEvent {
    }
}
