package lib.core.common.ad.presenter;

import android.content.Context;

import com.welvelix.common.Logger;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.presenter.listener.AdListener;
import lib.core.common.ad.provider.AdProvider;

/**
 * Loads the ad of one presenter: tries its providers in order until one has an ad.
 */
public class AdPresenter {
    public static final Logger gDebug = new Logger("AdPresenter");

    public final Context context;
    public final AdRequest2 adRequest;
    public final AdProvider[] adProviders;

    public AdListener adListener;
    public AdDisplayCallback displayCallback = new DefaultAdDisplayCallback(this);

    public int loadingIndex = -1;
    public AdProvider loadedProvider;
    public boolean destroyed = false;
    public boolean adShown = false;

    public AdPresenter(Context context, AdRequest2 adRequest, AdProvider[] adProviders) {
        this.context = context;
        this.adRequest = adRequest;
        this.adProviders = adProviders;
    }

    public AdProvider getLoadedProvider() {
        return loadedProvider;
    }

    /**
     * The provider that has the ad, or else the one loading.
     */
    public AdProvider getAdProvider() {
        if (loadedProvider != null) {
            return loadedProvider;
        }
        return loadingIndex >= 0 && loadingIndex < adProviders.length ? adProviders[loadingIndex] : null;
    }

    public boolean isLoaded() {
        return loadedProvider != null;
    }

    public void loadAd(Context context) {
        loadingIndex = -1;
        loadedProvider = null;
        loadNextProvider(context);
    }

    public void loadNextProvider(final Context context) {
        if (destroyed) {
            return;
        }
        loadingIndex++;
        if (loadingIndex >= adProviders.length) {
            gDebug.debug("All providers failed to load, presenter: " + adRequest);
            onAllProvidersFailed();
            return;
        }
        AdProvider provider = adProviders[loadingIndex];
        prepareProvider(provider);
        provider.loadAd(context, new AdProvider.LoadCallback() {
            @Override
            public void onAdLoaded(AdProvider loaded) {
                if (destroyed) {
                    return;
                }
                loadedProvider = loaded;
                onProviderLoaded(loaded);
                if (adListener != null) {
                    adListener.onAdLoaded(loaded.getAdRequestInfo().providerKey);
                }
            }

            @Override
            public void onAdFailedToLoad(AdProvider failed) {
                gDebug.debug("Provider failed to load: " + failed.getAdRequestInfo());
                loadNextProvider(context);
            }
        });
    }

    /**
     * Hands the presenter's state to a provider before it loads.
     */
    public void prepareProvider(AdProvider provider) {
    }

    public void onProviderLoaded(AdProvider provider) {
    }

    public void onAllProvidersFailed() {
        if (adListener != null) {
            String lastKey = adProviders.length > 0 ? adProviders[adProviders.length - 1].getAdRequestInfo().providerKey : null;
            adListener.onAdFailedToLoad(lastKey);
        }
    }

    public void destroy(Context context) {
        destroyed = true;
        for (AdProvider provider : adProviders) {
            provider.destroy(context);
        }
        loadedProvider = null;
    }

    public static class DefaultAdDisplayCallback implements AdDisplayCallback {
        public final AdPresenter presenter;

        public DefaultAdDisplayCallback(AdPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onAdShown() {
            presenter.adShown = true;
        }
    }
}
