package app.ads.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;
import com.welvelix.common.Logger;

import ads.presenter.MaxInterstitialProvider;
import ads.presenter.MaxNativeAdProvider;
import app.ads.admob.AdmobAppOpenAdProvider;
import app.cleaner.core.common.PremiumHelper;
import app.main.core.config.AdsHelper;
import app.main.core.feature.ads.AppAdsState;
import app.product.main.business.ads.AppOpenSettings;

import lib.ads.core.AdDebugController;
import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.presenter.AdPresenter;
import lib.core.common.ad.presenter.AdType;
import lib.core.common.ad.presenter.InterstitialAdPresenter;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.config.RemoteConfig;

/**
 * The app's ad manager: shows interstitials for a scene, loads native ads for the cards and pages that
 * hold one, and keeps the app open ad provider. A request for an ad that is not loaded ends in its
 * failure callback, so the screen goes on without it.
 */
public class AdManager extends AdsManager {
    public static final Logger logger = new Logger("AdManager");
    public static final Logger gDebug = logger;

    public static volatile AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public final CallbackList eventBus = new CallbackList();

    /**
     * The app open settings ({@code AppOpenSettings}).
     */
    public Object settings;

    @Nullable
    public InterstitialProvider interstitialProvider;
    @Nullable
    public NativeAdProvider nativeAdProvider;
    @Nullable
    public AppOpenAdProvider appOpenAdProvider;
    @Nullable
    public AdDebugController debugController;

    public boolean initialized = false;

    /**
     * Starts the ads: the MAX interstitial and native providers, the AdMob app open provider, the
     * back-to-front app open screen, and the loads that follow the app's screens.
     */
    public void init(Application application, AdUnitConfig adUnitConfig) {
        if (initialized) {
            return;
        }
        this.adUnitConfig = adUnitConfig;
        delegate = new AppAdsState(application);
        settings = new AppOpenSettings(application);
        debugController = new AdDebugController(application);
        interstitialProvider = new MaxInterstitialProvider(eventBus);
        nativeAdProvider = new MaxNativeAdProvider(eventBus);
        appOpenAdProvider = new AdmobAppOpenAdProvider(application, eventBus);

        application.registerActivityLifecycleCallbacks(AdScheduler.getInstance());
        BackToFrontController backToFrontController = BackToFrontController.getInstance();
        application.registerActivityLifecycleCallbacks(backToFrontController);
        AdsAppStateController.getInstance().listeners.add(backToFrontController);
        AdsAppStateController.getInstance().listeners.add(new AdsAppStateController.a() {
            @Override
            public void a() {
                pauseLoads();
            }

            @Override
            public void b() {
                resumeLoads();
            }
        });
        initialized = true;
        resumeLoads();
    }

    /**
     * Loads the full screen ads that are not loaded yet (the app is in front).
     */
    public void resumeLoads() {
        if (interstitialProvider != null) {
            interstitialProvider.resumeLoad();
        }
        if (appOpenAdProvider != null) {
            appOpenAdProvider.resumeLoadAd();
        }
    }

    /**
     * Stops retrying failed loads (the app went to the background).
     */
    public void pauseLoads() {
        if (interstitialProvider != null) {
            interstitialProvider.pauseLoad();
        }
        if (appOpenAdProvider != null) {
            appOpenAdProvider.pauseLoadAd();
        }
    }

    /**
     * Full screen ads are loaded and shown with the activity in front; a screen that starts before the
     * lifecycle tracking sees it hands itself over here.
     */
    public void attachActivity(Activity activity) {
        AdScheduler.getInstance().heldActivity = activity;
    }

    public boolean isInterstitialLoaded() {
        InterstitialProvider provider = interstitialProvider;
        return provider != null && provider.isAdReady();
    }

    public boolean isLoaded() {
        return isInterstitialLoaded();
    }

    public void showInterstitialAd(@NonNull Activity activity, @NonNull String scene, @Nullable final AdShowCallback callback) {
        InterstitialProvider provider = interstitialProvider;
        if (provider == null || !provider.isAdReady()) {
            logger.debug("Interstitial not loaded, scene: " + scene);
            if (debugController != null && debugController.isEnabled()) {
                Toast.makeText(activity, "Interstitial not loaded: " + scene, Toast.LENGTH_SHORT).show();
            }
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        provider.showAd(activity, scene, new ShowCallback() {
            @Override
            public void onShowFailed() {
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
            }

            @Override
            public void onAdShowed() {
                if (callback instanceof AdShowListener) {
                    ((AdShowListener) callback).onAdShowed();
                }
            }
        });
    }

    public void showInterstitial(@NonNull Activity activity, @NonNull String scene, @Nullable AdShowCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    public void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable AdShowCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    /**
     * A page with an interstitial scene closes: the scene's interstitial is shown on the way out.
     */
    public void notifyPageDestroyed(@NonNull Activity activity, @NonNull String scene, @Nullable AdShowCallback callback) {
        showInterstitialAd(activity, scene, callback);
    }

    /**
     * Starts loading a native ad; the listener hears when it is loaded. Returns the handle that shows and
     * destroys the ad, or null when no native provider is set.
     */
    @Nullable
    public AdLoadHandle loadNativeAd(@NonNull NativeAdListener listener) {
        NativeAdProvider provider = nativeAdProvider;
        if (provider == null) {
            logger.debug("No native ad provider, do not load");
            return null;
        }
        return provider.loadNativeAd(listener);
    }

    @Nullable
    public AdLoadHandle loadAd(@NonNull NativeAdListener listener) {
        return loadNativeAd(listener);
    }

    @Nullable
    public AdLoadHandle load(@NonNull NativeAdListener listener) {
        return loadNativeAd(listener);
    }

    /**
     * A presenter (splash or task result ad) may ask for an ad once the ads have started, for a user who
     * is not premium on an install that shows ads.
     */
    public boolean isPresenterEnabled(String adPresenterStr) {
        if (!initialized || TextUtils.isEmpty(adPresenterStr)) {
            return false;
        }
        Context context = ((AppAdsState) delegate).context;
        return !PremiumHelper.isPremium(context) && !AdsHelper.isAdsDisabled(context);
    }

    /**
     * The providers of a presenter: a splash presenter shows the app open ad, an interstitial presenter the
     * interstitial, both as this manager loads them.
     */
    @Nullable
    public AdProvider[] createAdProviders(@NonNull Context context, @NonNull AdRequest2 adRequest) {
        if (adRequest.adType == AdType.Splash) {
            AdRequestInfo info = new AdRequestInfo(adRequest, "Admob_AppOpen", new RemoteConfig(null));
            return new AdProvider[]{new AppOpenSplashProvider(info, (AdmobAppOpenAdProvider) appOpenAdProvider)};
        }
        if (adRequest.adType == AdType.Interstitial) {
            AdRequestInfo info = new AdRequestInfo(adRequest, "Max_Interstitial", new RemoteConfig(null));
            return new AdProvider[]{new SceneInterstitialProvider(info, (MaxInterstitialProvider) interstitialProvider)};
        }
        return null;
    }

    /**
     * An interstitial presenter for an ad type (presenter string), or null when that presenter is not enabled.
     */
    @Nullable
    public InterstitialAdPresenter createInterstitialAdPresenter(@NonNull Context context, @NonNull String adType) {
        if (!isPresenterEnabled(adType)) {
            logger.debug("Presenter not enabled: " + adType);
            return null;
        }
        AdRequest2 adRequest = new AdRequest2(adType, AdType.Interstitial);
        return new InterstitialAdPresenter(context.getApplicationContext(), adRequest, createAdProviders(context, adRequest));
    }

    /**
     * Starts loading the ad of a presenter of the presenter-based ads (e.g. a native ad a page shows
     * next), or does nothing when that presenter is not enabled.
     */
    /**
     * The native ad presenter of a scene (the ad shows in a page's own container).
     */
    @NonNull
    public lib.core.common.ads.presenter.AdPresenter2 createAdPresenter(@NonNull Context context, @NonNull String adPresenterId) {
        return new lib.core.common.ads.presenter.AdPresenter2(adPresenterId);
    }

    @Nullable
    public AdPresenter loadAd(@NonNull Context context, @NonNull String adPresenterStr) {
        return lib.core.common.ad.AdManager.getInstance().loadAd(context, adPresenterStr);
    }

    public interface InterstitialProvider {
        void loadAd();

        void pauseLoad();

        void resumeLoad();

        boolean isAdReady();

        void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable ShowCallback callback);
    }

    public interface NativeAdProvider {
        AdLoadHandle loadNativeAd(@NonNull NativeAdListener listener);
    }

    public interface ShowCallback {
        void onShowFailed();

        void onAdShowed();
    }

    public interface NativeShowCallback {
        void onShowFailed();
    }

    /**
     * Hears that an ad could not be shown.
     */
    public interface AdShowCallback {
        void onAdFailedToShow();
    }

    /**
     * Hears that an ad could not be shown, or was shown.
     */
    public interface AdShowListener extends AdShowCallback {
        void onAdShowed();
    }

    public interface NativeAdListener {
        void onNativeAdLoaded();
    }

    public interface NativeAdLoadCallback extends NativeAdListener {
    }

    /**
     * Hears the ads shown and closed, per format and scene.
     */
    public interface Item {
        void onAdShowed(AdFormat adFormat, String scene);

        void onAdClosed(AdFormat adFormat, String scene);
    }

    /**
     * A native ad being loaded or loaded: shows it in a container, and releases it.
     */
    public interface AdLoadHandle {
        void showAd(@NonNull ViewGroup container, @NonNull NativeAdViewConfig config, @NonNull String scene, @Nullable NativeShowCallback callback);

        void show(@NonNull ViewGroup container, @NonNull NativeAdViewConfig config, @NonNull String scene, @Nullable AdShowCallback callback);

        void destroy();
    }

    /**
     * The native ad presenter of a mediation: the loaded ad, its loader and the view it renders into.
     */
    public abstract static class NativePresenterBase<AD, LOADER, VIEW> implements AdLoadHandle {
        public AD ad;
        public LOADER nativeAdLoader;
        public VIEW nativeAdView;

        public abstract void showNativeAd(@NonNull ViewGroup container, @NonNull NativeAdViewConfig config, @NonNull String scene, @Nullable NativeShowCallback callback);

        @Override
        public void showAd(@NonNull ViewGroup container, @NonNull NativeAdViewConfig config, @NonNull String scene, @Nullable NativeShowCallback callback) {
            showNativeAd(container, config, scene, callback);
        }

        @Override
        public void show(@NonNull ViewGroup container, @NonNull NativeAdViewConfig config, @NonNull String scene, @Nullable final AdShowCallback callback) {
            showNativeAd(container, config, scene, new NativeShowCallback() {
                @Override
                public void onShowFailed() {
                    if (callback != null) {
                        callback.onAdFailedToShow();
                    }
                }
            });
        }
    }
}
