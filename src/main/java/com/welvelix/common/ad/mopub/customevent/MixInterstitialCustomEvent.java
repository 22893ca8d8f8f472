/*
 * Adapts a shared interstitial ad presenter to MoPub's BaseAd contract for mediation. load turns
 * the server extras into a JSON config and rejects the request if the installed version is below
 * an optional minimum. It then builds one ad provider from that config and wraps it in an
 * InterstitialAdPresenter running in mediation mode. An anonymous listener passes the presenter's
 * callbacks on to MoPub's load and interaction listeners. show and onInvalidate use the presenter
 * and context that load stored, so load must run first.
 */
package com.welvelix.common.ad.mopub.customevent;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.LifecycleListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;

import lib.shared.core.AppLogger;
import lib.shared.core.ads.adapter.mopub.MixAdProviderFactory;
import lib.shared.core.ads.model.AdPresenterEntity;
import lib.shared.core.ads.presenter.AdPresenterType;
import lib.shared.core.ads.presenter.InterstitialAdPresenter;
import lib.shared.core.ads.presenter.listener.InterstitialAdPresenterListener;
import lib.shared.core.ads.provider.AdProvider;
import lib.shared.core.config.AppConfig;
import lib.shared.core.config.ConfigManager;
import lib.shared.core.config.ConfigParams;
import com.welvelix.common.util.PackageUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief InterstitialAd Adapter for mopub
 */
public class MixInterstitialCustomEvent extends BaseAd {
    public static final AppLogger LOGGER = new AppLogger("MixInterstitialCustomEvent");
    public static final String ADAPTER_NAME = MixInterstitialCustomEvent.class.getSimpleName();

    /**
     * Context from the last load call, reused by show and onInvalidate when they call the
     * presenter.
     */
    public Context mContext;
    /**
     * Built anew on each load; getAdNetworkId reads its entity's presenter string, so that id
     * exists only once load has created the presenter.
     */
    public InterstitialAdPresenter mAdPresenter;
    public InterstitialAdPresenterListener mAdPresenterListener;

    @Nullable
    @Override
    public LifecycleListener getLifecycleListener() {
        // No lifecycle listener is supplied, so the host forwards no activity lifecycle events to
        // this adapter.
        return null;
    }

    @NonNull
    @Override
    public String getAdNetworkId() {
        return mAdPresenter.adPresenterEntity.adPresenterStr;
    }

    @Override
    public boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull AdData adData) throws Exception {
        // Returns false without touching the launcher activity or the ad data; all setup happens
        // per request in load.
        return false;
    }

    @Override
    public void load(@NonNull Context context, @NonNull AdData adData) throws Exception {
        mContext = context;

        // Each server extra becomes a string field of the config object; a key whose put throws is
        // logged and skipped, and the remaining keys are still copied.
        Map<String, String> extras = adData.getExtras();
        JSONObject jsonObject = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                jsonObject.put(key, extras.get(key));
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
        // A missing or zero minVersionCode skips the check; for example, minVersionCode 120 with
        // installed version 118 fails the load, while 120 or higher goes on.
        if (minVersionCode > 0) {
            PackageUtils.VersionInfo versionInfo = PackageUtils.getVersionInfo(
                    context, context.getPackageName());
            // Without readable version info the minimum can't be checked, so the load is reported
            // as failed.
            if (versionInfo == null) {
                LOGGER.error("Version code is null", null);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
                return;
            }

            int currentVersionCode = versionInfo.versionCode;
            if (currentVersionCode < minVersionCode) {
                LOGGER.debug("Current version code is less than min version code. Current Version Code: " + currentVersionCode + ", minVersionCode: " + minVersionCode);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
                }
                return;
            }
        }

        // The factory picks the provider from the same config; a null result ends the load with an
        // unspecified failure before any presenter is built.
        AdProvider adProvider = MixAdProviderFactory.createAdProvider(context, adControllerParams);
        if (adProvider == null) {
            LOGGER.error("Failed to create AdProvider", null);
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
            }
            return;
        }

        // The presenter id comes from the adPresenterStr extra and falls back to I_MopubMix when
        // that key is absent.
        String pid = adControllerParams.jsonHelper.getString(
                adControllerParams.jsonObject, "adPresenterStr", "I_MopubMix");
        AdPresenterEntity adPresenter = new AdPresenterEntity(pid, AdPresenterType.Interstitial);

        mAdPresenter = new InterstitialAdPresenter(context, adPresenter, new AdProvider[]{adProvider});

        // nativeLayoutType is optional and may be passed on as null.
        String nativeLayoutType = adControllerParams.jsonHelper.getString(
                adControllerParams.jsonObject, "nativeLayoutType", null);
        mAdPresenter.setNativeLayoutType(nativeLayoutType, adProvider);

        mAdPresenter.isMediationMode = true;

        // Load results go to mLoadListener, and close, impression, click and show events go to
        // mInteractionListener, each only when that listener is non-null.
        mAdPresenterListener = new InterstitialAdPresenterListener() {
            @Override
            public void onAdClosed() {
                if (mInteractionListener != null) {
                    mInteractionListener.onAdDismissed();
                }
            }

            @Override
            public void onAdLoaded(String actualAdProviderVendor) {
                MoPubLog.log(MoPubLog.AdLogEvent.LOAD_SUCCESS);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad() {
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_FAILED, ADAPTER_NAME);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(MoPubErrorCode.UNSPECIFIED);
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

            @Override
            public void onAdShown() {
                MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS);
                if (mInteractionListener != null) {
                    mInteractionListener.onAdShown();
                }
            }
        };

        // The listener is attached before loadAd so that callbacks raised during loading reach it.
        mAdPresenter.adPresenterListener = mAdPresenterListener;
        mAdPresenter.loadAd(context);

        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.LOAD_ATTEMPTED, ADAPTER_NAME);
    }

    @Override
    public void onInvalidate() {
        // Destroys the presenter with the stored context; the null check covers invalidation
        // before load has built one.
        mAdPresenterListener = null;
        if (mAdPresenter != null) {
            mAdPresenter.destroy(mContext);
        }
    }

    @Override
    public void show() {
        MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_ATTEMPTED, ADAPTER_NAME);
        // An unloaded presenter is reported as no fill; a loaded one whose showAd result does not
        // succeed is reported as invalid state.
        if (mAdPresenter.isLoaded()) {
            boolean success = mAdPresenter.showAd(mContext).succeeded;
            if (success) {
                MoPubLog.log(MoPubLog.AdLogEvent.SHOW_SUCCESS, ADAPTER_NAME);
            } else {
                MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, ADAPTER_NAME);
                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            }
        } else {
            MoPubLog.log(getAdNetworkId(), MoPubLog.AdapterLogEvent.SHOW_FAILED, ADAPTER_NAME, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
            if (mInteractionListener != null) {
                mInteractionListener.onAdFailed(MoPubErrorCode.NETWORK_NO_FILL);
            }
        }
    }
}
