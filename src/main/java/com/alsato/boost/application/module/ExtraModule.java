package com.alsato.boost.application.module;

import android.app.Application;

import com.alsato.boost.main.ui.activity.BackToFrontLandingActivity;

import app.ads.core.AdManager;
import app.ads.core.AdUnitConfig;

/**
 * The ads: the MAX interstitial and native units, the AdMob app open unit and the screen shown when
 * the app comes back to the front.
 */
public class ExtraModule extends AppModule {
    public static final String INTERSTITIAL_AD_UNIT_ID = "max_interstitial";
    public static final String NATIVE_AD_UNIT_ID = "max_native";
    public static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    @Override
    public void init(Application application) {
        AdUnitConfig adUnitConfig = new AdUnitConfig();
        adUnitConfig.interstitialAdUnitId = INTERSTITIAL_AD_UNIT_ID;
        adUnitConfig.nativeAdUnitId = NATIVE_AD_UNIT_ID;
        adUnitConfig.appOpenAdUnitIds = "[\"" + APP_OPEN_AD_UNIT_ID + "\"]";
        adUnitConfig.backToFrontActivityClass = BackToFrontLandingActivity.class;
        AdManager.getInstance().init(application, adUnitConfig);
    }
}
