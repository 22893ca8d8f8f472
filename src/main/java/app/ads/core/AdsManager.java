package app.ads.core;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The ad manager as the AdMob providers see it: the app's delegate, the ad unit config and the provider
 * contracts of the AdMob mediation. The one instance is the {@link AdManager}.
 */
public class AdsManager {

    public static AdsManager getInstance() {
        return AdManager.getInstance();
    }

    /**
     * The app side of the ads: an {@code AppAdsState} holding the application context.
     */
    public Object delegate;

    public AdUnitConfig adUnitConfig;

    public interface ProviderFactory {
    }

    public interface AppOpenCallback {
        void onAdFailed();

        void onAdShowed();

        void onAdClosed();
    }

    public interface InterstitialCallback {
        void onAdFailed();

        void onAdShowed();
    }

    public interface AppOpenAdProvider {
        void loadAd();

        void pauseLoadAd();

        void resumeLoadAd();

        boolean isAdReady();

        void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable AppOpenCallback callback);
    }

    public interface InterstitialAdProvider {
        void loadAd();

        void pauseLoadAd();

        void resumeLoadAd();

        boolean isAdReady();

        void showAd(@NonNull Activity activity, @NonNull String scene, @Nullable InterstitialCallback callback);
    }
}
