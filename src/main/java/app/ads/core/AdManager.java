package app.ads.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.Logger;

import lib.ads.core.AdDebugController;
import lib.core.common.ad.presenter.InterstitialAdPresenter;

/**
 * The app's ad manager: shows interstitials for a scene, loads native ads for the cards and pages that
 * hold one, and keeps the app open ad provider. A request for an ad that is not loaded ends in its
 * failure callback, so the screen goes on without it.
 */
public class AdManager extends AdsManager {
    public static final Logger logger = new Logger("AdManager");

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
     * An interstitial presenter of the presenter-based ads for an ad type (presenter string), or null
     * when that presenter is not enabled.
     */
    @Nullable
    public InterstitialAdPresenter createInterstitialAdPresenter(@NonNull Context context, @NonNull String adType) {
        return lib.core.common.ad.AdManager.getInstance().createInterstitialAdPresenter(context, adType);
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
