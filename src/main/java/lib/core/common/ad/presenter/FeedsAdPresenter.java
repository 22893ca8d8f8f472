package lib.core.common.ad.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.welvelix.common.Logger;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.ad.provider.FeedsAdProvider;

/**
 * Loads a feeds ad and shows it in the page's container.
 */
public class FeedsAdPresenter extends AdPresenter {
    public static final Logger gDebug = new Logger("FeedsAdPresenter");

    public ViewGroup adContainer;

    public FeedsAdPresenter(Context context, AdRequest2 adRequest, AdProvider[] adProviders) {
        super(context, adRequest, adProviders);
    }

    public void showAd(Context context) {
        AdProvider provider = getLoadedProvider();
        if (!(provider instanceof FeedsAdProvider)) {
            gDebug.warn("No loaded feeds provider, cancel show ad: " + provider);
            return;
        }
        ((FeedsAdProvider) provider).showAd(adContainer);
        displayCallback.onAdShown();
    }
}
