package base.ads.core;

import android.app.Activity;

/**
 * Stand-in for the app's ad manager: no ad network is present, so an interstitial never fills
 * and nothing is shown.
 */
public class AdManager {

    public interface InterstitialListener {
        void onClosed();
    }

    public static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public boolean showInterstitialAd(Activity activity, String adPresenterId, InterstitialListener listener) {
        return false;
    }
}
