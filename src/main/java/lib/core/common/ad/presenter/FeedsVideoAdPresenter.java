package lib.core.common.ad.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.welvelix.common.Logger;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.FeedsVideoAdProvider;

/**
 * Loads a feeds video ad and shows it in the page's container as soon as it is loaded.
 */
public class FeedsVideoAdPresenter extends AdPresenter {
    public static final Logger gDebug = new Logger("FeedsVideoAdPresenter");

    public ViewGroup adContainer;
    public boolean showWhenLoaded = false;

    public FeedsVideoAdPresenter(Context context, AdRequest2 adRequest, AdProvider[] adProviders) {
        super(context, adRequest, adProviders);
    }

    public void showAd(Context context) {
        AdProvider provider = getLoadedProvider();
        if (provider == null) {
            showWhenLoaded = true;
            return;
        }
        if (!(provider instanceof FeedsVideoAdProvider)) {
            gDebug.warn("Not a feeds video provider, cancel show ad: " + provider);
            return;
        }
        showWhenLoaded = false;
        ((FeedsVideoAdProvider) provider).showAd(adContainer);
        displayCallback.onAdShown();
    }

    @Override
    public void onProviderLoaded(AdProvider provider) {
        if (showWhenLoaded) {
            showAd(context);
        }
    }
}
