/*
 * Adapts AdMob app open ads to MoPub's BaseAd full-screen flow. load checks for a load listener,
 * an Activity context and an initialized Admob provider. It copies the server extras into JSON to
 * read adUnitId, then requests a portrait AppOpenAd; the callback stores the ad and its load time
 * and notifies the load listener. show refuses unless an ad loaded within the last four hours. It
 * installs callbacks that clear the ad once shown or dismissed and forward events, then shows on
 * the Activity saved by load, so load must come first.
 */
package com.welvelix.common.ad.admob;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import shared.base.analytics.ad.AdEventReporter;
import com.welvelix.common.Logger;
import shared.base.common.ad.AdManager;
import shared.base.common.ad.AdProvider;
import shared.base.common.remote.RemoteConfigManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅支持竖屏
 */
public class AdmobAppOpenInterstitialCustomEvent extends BaseAd {

    public static final Logger logger = new Logger(AdmobAppOpenInterstitialCustomEvent.class.getSimpleName());

    public static final String tag = AdmobAppOpenInterstitialCustomEvent.class.getSimpleName();


    /**
     * Saved by load and cast to Activity in show.
     */
    public Context context;

    /**
     * appOpenAd is null until a load succeeds and is cleared again once shown, dismissed or
     * invalidated. loadTimeMillis uses elapsedRealtime, so wall-clock changes do not affect
     * freshness.
     */
    public AppOpenAd appOpenAd = null;
    public long loadTimeMillis = 0;
    /**
     * Null until load reads it, so getAdNetworkId returns null before then.
     */
    public String adUnitId;

    @NonNull
    @Override
    public String getAdNetworkId() {
        return adUnitId;
    }

    @Override
    public void load(@NonNull Context context, @NonNull AdData adData) throws Exception {
        this.context = context;
        // With no load listener there is nobody to report to, so load stops without a callback.
        if (mLoadListener == null) {
            logger.debug("mInteractionListener is null");
            return;
        }

        // An Activity is required because show casts this context to one.
        if (!(context instanceof Activity)) {
            logger.debug("The param context is not activity");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        }

        // Providers are keyed by name; a missing or uninitialized "Admob" provider fails the load
        // at once.
        AdProvider adProvider = AdManager.getInstance().adProviders.get("Admob");
        if (adProvider == null || !adProvider.isInitialized()) {
            logger.warn("AdmobAdProviderFactory is not initialized");
            mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = adData.getExtras();
        // Every extra is copied as a string, so the config reader can look up adUnitId in one JSON
        // object.
        for (String key : map.keySet()) {
            try {
                jsonObject.put(key, map.get(key));
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }
        logger.debug("load, server params:" + jsonObject.toString());

        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        adUnitId = configManager.paramReader.getString(jsonObject, "adUnitId", null);

        // A missing or empty id fails the load before any network request.
        if (TextUtils.isEmpty(adUnitId)) {
            logger.error("Failed to get adUnitId.", null);
            mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        // Orientation is fixed to portrait and does not follow the device.
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        AppOpenAd.load(
                context, adUnitId, request,
                orientation, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        logger.debug("onAdLoaded");
                        appOpenAd = ad;
                        // This timestamp is what isAvailable measures freshness against.
                        loadTimeMillis = SystemClock.elapsedRealtime();

                        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, tag);
                        logger.error("onAdFailedToLoad. loadAdError: " + loadAdError.toString(), null);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                        }
                    }
                });

        // Logged right after the request starts; the load callbacks may arrive later.
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, tag);
    }

    @Override
    public void show() {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, tag);
        // A missing ad and a stale one are both reported as NETWORK_NO_FILL.
        if (!isAvailable()) {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, tag, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
            return;
        }
        logger.debug("==> showAd");

        // Captured locally so the callbacks can still read the ad unit id after the appOpenAd
        // field is cleared.
        AppOpenAd ad = appOpenAd;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Set the reference to null so isAvailable() returns false.
                appOpenAd = null;
                if (mInteractionListener != null) {
                    mInteractionListener.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, tag);
                logger.error("onAdFailedToShowFullScreenContent. error: " + adError.toString(), null);
                if (mInteractionListener != null) {
                    mInteractionListener.onAdFailed(MoPubErrorCode.UNSPECIFIED);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                logger.debug("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                appOpenAd = null;

                // Reports the shown ad to analytics with fixed labels and the real ad unit id.
                AdEventReporter.reportAdShown("admob_native", "app_open", ad.getAdUnitId(), "AppOpen", null);

                MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS);
                if (mInteractionListener != null) {
                    mInteractionListener.onAdShown();
                }
            }

            @Override
            public void onAdImpression() {
                MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
                if (mInteractionListener != null) {
                    mInteractionListener.onAdImpression();
                }
            }
        });

        // The field is still set here because it is only cleared in the show callbacks.
        appOpenAd.show((Activity) context);
        MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS, tag);
    }

    private boolean isAvailable() {
        // A loaded app open ad is usable for 4 hours
        boolean isFresh = SystemClock.elapsedRealtime() - loadTimeMillis < (4 * 3600000L);
        // Example: loaded at 1,000 ms and checked at 14,401,000 ms gives a gap of 14,400,000,
        // which is not below four hours, so the ad is stale.
        return appOpenAd != null && isFresh;
    }

    @Nullable
    @Override
    public LifecycleListener getLifecycleListener() {
        // No Activity lifecycle hooks are needed.
        return null;
    }

    @Override
    public boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull AdData adData) {
        // Does no SDK setup here; load checks that the Admob provider is initialized instead.
        return false;
    }

    @Override
    public void onInvalidate() {
        // Dropping the ad makes isAvailable false, so a later show reports no fill.
        appOpenAd = null;
    }
}
