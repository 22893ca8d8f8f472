/*
 * Adapts a shared native-and-banner ad presenter to MoPub's CustomEventNative contract.
 * loadNativeAd builds a JSON config from the server extras, applies an optional minimum-version
 * gate and creates one ad provider. It then gets a render factory and image loader from AdManager
 * and starts a presenter load in mediation mode. On each successful load a new MixNativeAd
 * wrapping this event is handed to MoPub. Later click and impression events from the presenter are
 * passed on to that object through mNativeAd.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

import lib.shared.core.AppLogger;
import lib.shared.core.ads.AdManager;
import lib.shared.core.ads.adapter.mopub.MixAdProviderFactory;
import lib.shared.core.ads.adapter.mopub.MixNativeAd;
import lib.shared.core.ads.model.AdPresenterEntity;
import lib.shared.core.ads.presenter.AdPresenterType;
import lib.shared.core.ads.presenter.NativeAndBannerAdPresenter;
import lib.shared.core.ads.presenter.listener.NativeAdPresenterListener;
import lib.shared.core.ads.provider.AdProvider;
import lib.shared.core.ads.provider.NativeAdProvider;
import lib.shared.core.ads.render.AdImageLoader;
import lib.shared.core.ads.render.AdRenderFactory;
import lib.shared.core.config.AppConfig;
import lib.shared.core.config.ConfigManager;
import lib.shared.core.config.ConfigParams;
import com.welvelix.common.util.PackageUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Native Ad Adapter for mopub
 */
public class MixNativeCustomEvent extends CustomEventNative {
    public static final AppLogger LOGGER = new AppLogger("MixNativeCustomEvent");

    /**
     * Set on each loadNativeAd call and replaced, not reused, by a later load.
     */
    public NativeAndBannerAdPresenter mAdPresenter;
    /**
     * The object last handed to MoPub; it is null until the first successful load, so the click
     * and impression callbacks check it first.
     */
    public MixNativeAd mNativeAd;
    /**
     * Records whether the created provider is a NativeAdProvider; set on each load once the
     * provider exists.
     */
    public boolean mIsNativeAdProvider;

    /**
     * Limits impression forwarding to once per loaded ad; cleared in onAdLoaded.
     */
    public boolean mImpressionReported = false;

    @Override
    public void loadNativeAd(@NonNull Context context, @NonNull CustomEventNativeListener listener,
                     @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) {
        JSONObject jsonObject = new JSONObject();
        // A key whose put throws is logged and left out; the other extras still reach the config.
        for (String key : serverExtras.keySet()) {
            try {
                jsonObject.put(key, serverExtras.get(key));
            } catch (JSONException ex) {
                LOGGER.error(null, ex);
            }
        }
        LOGGER.debug("server params:" + jsonObject.toString());

        AppConfig productConfig = ConfigManager.getAppConfig();
        ConfigParams adControllerParams =
                new ConfigParams(jsonObject, productConfig.jsonHelper);
        // Refuse to load when the installed app is older than the configured minimum version
        long minVersionCode = adControllerParams.getLong(
                "minVersionCode", 0);
        // Zero or absent skips the gate; otherwise an installed version below the minimum, or
        // version info that can't be read, fails the load with UNSPECIFIED.
        if (minVersionCode > 0) {
            PackageUtils.VersionInfo versionInfo = PackageUtils.getVersionInfo(
                    context, context.getPackageName());
            if (versionInfo == null) {
                LOGGER.error("Version code is null", null);
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                return;
            }

            int currentVersionCode = versionInfo.versionCode;
            if (currentVersionCode < minVersionCode) {
                LOGGER.debug("Current version code is less than min version code. Current Version Code: " + currentVersionCode + ", minVersionCode: " + minVersionCode);
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
                return;
            }
        }

        // A null provider ends the load before the presenter or any render objects are created.
        AdProvider adProvider = MixAdProviderFactory.createAdProvider(context, adControllerParams);
        if (adProvider == null) {
            LOGGER.error("Failed to create AdProvider", null);
            listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            return;
        }
        mIsNativeAdProvider = adProvider instanceof NativeAdProvider;

        // Falls back to NB_MopubMix when adPresenterStr is absent.
        String pid = adControllerParams.jsonHelper.getString(
                adControllerParams.jsonObject, "adPresenterStr", "NB_MopubMix");
        AdPresenterEntity adPresenter = new AdPresenterEntity(pid, AdPresenterType.NativeAndBanner);

        AdRenderFactory adRenderFactory;
        AdImageLoader adRenderImageLoader;
        // The render factory and image loader are looked up for this presenter entity and passed
        // straight into the presenter's constructor.
        Pair<AdRenderFactory, AdImageLoader> renderFactoryAndImageLoader =
                AdManager.getInstance().getRenderFactoryAndImageLoader(context, adPresenter);
        adRenderFactory = renderFactoryAndImageLoader.first;
        adRenderImageLoader = renderFactoryAndImageLoader.second;

        mAdPresenter = new NativeAndBannerAdPresenter(
                context, adPresenter, new AdProvider[]{adProvider}, adRenderFactory, adRenderImageLoader);

        mAdPresenter.isMediationMode = true;

        final NativeAdPresenterListener adPresenterListener = new NativeAdPresenterListener() {
            @Override
            public void onAdFailedToLoad() {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_FAILED);
                listener.onNativeAdFailed(NativeErrorCode.UNSPECIFIED);
            }

            @Override
            public void onAdClicked() {
                MoPubLog.log(MoPubLog.AdLogEvent.CLICKED);

                if (mNativeAd != null) {
                    mNativeAd.a();
                }
            }

            @Override
            public void onAdClosed() {
                LOGGER.debug("onAdClosed");
            }

            @Override
            public void onAdImpression() {
                MoPubLog.log(MoPubLog.AdLogEvent.CUSTOM, "ad impression");
                // For example, two impression callbacks after one load forward only the first; a
                // new load resets the flag so that its ad can report again.
                if (mNativeAd != null && !mImpressionReported) {
                    mNativeAd.b();
                    mImpressionReported = true;
                }
            }

            @Override
            public void onAdLoaded(String actualAdProviderVendor) {
                mImpressionReported = false;
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);
                // Each load creates a new ad object, so mNativeAd always points at the most recent
                // one that MoPub received.
                mNativeAd = new MixNativeAd(MixNativeCustomEvent.this);
                listener.onNativeAdLoaded(mNativeAd);
            }
        };
        // Attached before loadAd so that load callbacks have a receiver.
        mAdPresenter.adPresenterListener = adPresenterListener;
        mAdPresenter.loadAd(context);

        MoPubLog.log(MoPubLog.AdLogEvent.LOAD_ATTEMPTED);
    }

    @Override
    public void onInvalidate() {
        LOGGER.debug("onInvalidate");
    }
}
