/*
 * MoPub custom banner event that loads a mixed native/banner ad through the library's own
 * presenter. load turns MoPub's server extras into a JSON object, merges them with the SDK config
 * into ServerParams, and applies an optional minimum app version. It then builds a provider, picks
 * a banner or medium view from the requested size and builds a NativeAdPresenter. An
 * AdPresenterListener relays presenter events to MoPub's load and interaction listeners. Every
 * early failure reports UNSPECIFIED to mLoadListener and returns. onInvalidate tears the presenter
 * down, and getAdNetworkId reads it, so both depend on load having built it.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import com.welvelix.common.Logger;
import lib.core.common.config.SdkConfig;
import lib.core.common.config.SdkManager;
import lib.core.common.config.ServerParams;
import lib.core.common.util.PackageVersions;
import lib.core.common.ad.AdViewFactory;
import lib.core.common.ad.request.AdRequest2;
import lib.core.common.ad.mopub.factory.AdProviderFactory;
import lib.core.common.ad.view.AdRenderer;
import lib.core.common.ad.view.AdView;
import lib.core.common.ad.view.BannerAdView;
import lib.core.common.ad.view.MediumBannerAdView;
import lib.core.common.ad.presenter.AdFormat;
import lib.core.common.ad.presenter.NativeAdPresenter;
import lib.core.common.ad.presenter.listener.AdPresenterListener;
import lib.core.common.ad.provider.AdProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MixBannerCustomEvent2 extends BaseAd {
    public static final Logger logger = new Logger("MixBannerCustomEvent2");
    public NativeAdPresenter mixLoader;
    public AdPresenterListener listener;
    public Context context;

    @Override
    public void load(@NonNull Context context, @NonNull AdData adData) throws Exception {
        Map<String, String> extras = adData.getExtras();

        this.context = context;
        JSONObject jsonParams = new JSONObject();
        // A key whose put throws JSONException is logged and skipped; the remaining keys still
        // copy.
        for(String key : extras.keySet()) {
            try {
                jsonParams.put(key, extras.get(key));
            } catch (JSONException e) {
                logger.error(null, e);
            }
        }
        logger.info("server params:" + jsonParams.toString());

        SdkConfig sdkConfig = SdkManager.getConfig();
        ServerParams serverParams = new ServerParams(jsonParams, sdkConfig.extraParams);

        // Check the version
        long minVersionCode = serverParams.getLong("minVersionCode", 0L);
        // A value of 0, the default when absent, skips the check; for example, with minVersionCode
        // 120 and an installed version 118, the load fails and returns.
        if (minVersionCode > 0) {
            PackageVersions.VersionInfo versionInfo = PackageVersions.getVersionInfo(context, context.getPackageName());
            if (versionInfo == null) {
                logger.error("Version code is null", null);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
                return;
            } else if (versionInfo.versionCode < minVersionCode) {
                logger.info("Current version code is less than min version code. "
                        + "Current Version Code: " + versionInfo.versionCode +
                        ", minVersionCode: " + minVersionCode);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
                return;
            }
        }

        AdProvider adProvider = AdProviderFactory.create(context, serverParams);
        if (adProvider == null) {
            logger.error("Failed to create AdProvider", null);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }
            return;
        }

        // Create loader
        String presenterStr = serverParams.extraParams.getString(serverParams.jsonParams, "adPresenterStr", "NB_MopubBannerMix");
        AdRequest2 adRequest = new AdRequest2(presenterStr, AdFormat.NativeAndBanner);

        Integer adWidth = adData.getAdWidth();
        Integer adHeight = adData.getAdHeight();

        // for Ad placement
        String bannerPlacement = serverParams.extraParams.getString(serverParams.jsonParams, "BannerAdPlacementType", null);
        String mediumPlacement = serverParams.extraParams.getString(serverParams.jsonParams, "MediumBannerAdPlacementType", null);
        AdView adView;
        logger.info("adWidth, adHeight: " +
                adWidth + "," + adHeight);
        // Sizes are tested in order: 320x50 gives a banner, 300x250 gives a medium banner, 300x50
        // also gives a banner because that test comes first, and 320x100 or a missing size fails
        // as unknown.
        if (adWidth != null && adHeight != null
                && adWidth <= 320 && adHeight <= 50) {
            // An empty or absent placement skips the factory, and a null factory result falls back
            // to the default view class.
            if (!TextUtils.isEmpty(bannerPlacement)) {
                adView = AdViewFactory.create(context, presenterStr, bannerPlacement);
            } else {
                adView = null;
            }
            if (adView == null) {
                adView = new BannerAdView(context, presenterStr);
            }
        } else if (adWidth != null && adHeight != null
                && adWidth <= 300 && adHeight <= 250) {
            if (!TextUtils.isEmpty(mediumPlacement)) {
                adView = AdViewFactory.create(context, presenterStr, mediumPlacement);
            } else {
                adView = null;
            }
            if (adView == null) {
                adView = new MediumBannerAdView(context, presenterStr);
            }
        } else {
            logger.error("Unknown ad size, "+ adWidth + "," + adHeight, null);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }
            return;
        }
        adView.keepAlive = true;

        AdRenderer adRenderer = new AdRenderer(context, presenterStr);
        adRenderer.keepAlive = true;

        // mixLoader is set only after every early check passes; getAdNetworkId throws
        // NullPointerException if called before this.
        mixLoader = new NativeAdPresenter(context, adRequest,
                new AdProvider[] {adProvider}, adView, adRenderer);
        mixLoader.autoLoad = true;

        // Load ad
        listener = new AdPresenterListener() {
            @Override
            public void onLoadFailed() {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
            }

            @Override
            public void onAdLoaded(String actionStr) {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);

                // MoPub hears onAdLoaded only when the presenter can produce a view; otherwise the
                // load is reported as failed.
                if (mixLoader.getAdView(context, null) == null) {
                    MoPubLog.log(MoPubLog.AdLogEvent.SHOW_FAILED);
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdShown() {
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

            @Override
            public void onAdClicked() {
                MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);
                if (mInteractionListener != null) {
                    mInteractionListener.onAdClicked();
                }
            }

            // The presenter's close maps to MoPub's onAdDismissed.
            @Override
            public void onAdClosed() {
                if (mInteractionListener != null) {
                    mInteractionListener.onAdDismissed();
                }
            }
        };
        mixLoader.listener = listener;
        // A synchronous exception from load is logged and reported as a failure instead of
        // propagating to MoPub.
        try {
            mixLoader.load(context);
        } catch (Exception e) {
            logger.error(null, e);
            MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }
        }

        // Logged after load returns, whether it succeeded or threw.
        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    @Override
    public void onInvalidate() {
        // The presenter is destroyed only if load got far enough to create it.
        listener = null;
        if (mixLoader != null) {
            mixLoader.destroy(context);
        }
    }

    @Override
    public boolean checkAndInitializeSdk(@NonNull Activity activity, @NonNull AdData adData) throws Exception {
        // Reports that no network SDK was initialized here.
        return false;
    }

    @Nullable
    @Override
    public LifecycleListener getLifecycleListener() {
        // Returning null means MoPub forwards no activity lifecycle events to this ad.
        return null;
    }

    @NonNull
    @Override
    public String getAdNetworkId() {
        return mixLoader.adRequest.networkId;
    }

}
