package lib.core.common.ad;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.presenter.AdPresenter;
import lib.core.common.ad.presenter.AdType;
import lib.core.common.ad.presenter.InterstitialAdPresenter;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.config.RemoteConfig;

/**
 * The presenter-based ad manager: which providers serve each presenter (ad placement), tried in order,
 * and the vendor factories that create them. A presenter with no provider configured shows no ad.
 */
public class AdManager {
    public static final Logger gDebug = new Logger("AdManager");
    public static final Logger logger = gDebug;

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

    public boolean initialized = false;

    public AdConfig adConfig;

    /**
     * The ad vendors' SDKs the app started, by vendor name.
     */
    public final Map<String, lib.common.core.ad.AdProvider> adProviders = new LinkedHashMap<>();

    public void init(AdConfig adConfig) {
        this.adConfig = adConfig;
        initialized = true;
    }

    /**
     * Ads are loaded only once the manager has its configuration.
     */
    public boolean shouldLoadAd(Context context) {
        return initialized && adConfig != null;
    }

    public boolean isPresenterEnabled(String adPresenterStr) {
        if (adConfig == null || TextUtils.isEmpty(adPresenterStr)) {
            return false;
        }
        String[] providerKeys = adConfig.presenterProviderKeys.get(adPresenterStr);
        return providerKeys != null && providerKeys.length > 0;
    }

    public boolean isAdPresenterEnabled(String adPresenterStr) {
        return isPresenterEnabled(adPresenterStr);
    }

    public AdProvider[] createAdProviders(Context context, AdRequest2 adRequest) {
        String[] providerKeys = adConfig != null ? adConfig.presenterProviderKeys.get(adRequest.presenterStr) : null;
        if (providerKeys == null) {
            return null;
        }
        List<AdProvider> providers = new ArrayList<>();
        for (String providerKey : providerKeys) {
            int vendorEnd = providerKey.indexOf('_');
            String vendor = vendorEnd > 0 ? providerKey.substring(0, vendorEnd) : providerKey;
            ProviderFactory factory = adConfig.providerFactories.get(vendor);
            if (factory == null) {
                gDebug.warn("No provider factory for vendor " + vendor + ", skip " + providerKey);
                continue;
            }
            AdProvider provider = factory.createProvider(context, new AdRequestInfo(adRequest, providerKey, new RemoteConfig(null)));
            if (provider != null) {
                providers.add(provider);
            }
        }
        return providers.toArray(new AdProvider[0]);
    }

    /**
     * The interstitial presenter of an enabled presenter string with at least one provider, else null.
     */
    public InterstitialAdPresenter createInterstitialAdPresenter(Context context, String adPresenterStr) {
        if (!isPresenterEnabled(adPresenterStr)) {
            gDebug.debug("Presenter not enabled: " + adPresenterStr);
            return null;
        }
        AdRequest2 adRequest = new AdRequest2(adPresenterStr, AdType.Interstitial);
        AdProvider[] adProviders = createAdProviders(context.getApplicationContext(), adRequest);
        if (adProviders == null || adProviders.length == 0) {
            gDebug.error("Failed to get or create adProviders of Presenter: " + adRequest, null);
            return null;
        }
        return new InterstitialAdPresenter(context.getApplicationContext(), adRequest, adProviders);
    }

    /**
     * Starts loading the ad of a presenter, ahead of showing it. Returns the loading presenter, or null
     * when the presenter is not enabled.
     */
    public AdPresenter loadAd(Context context, String adPresenterStr) {
        if (!isPresenterEnabled(adPresenterStr)) {
            return null;
        }
        AdRequest2 adRequest = new AdRequest2(adPresenterStr, AdType.Native);
        AdProvider[] adProviders = createAdProviders(context.getApplicationContext(), adRequest);
        if (adProviders == null || adProviders.length == 0) {
            return null;
        }
        AdPresenter presenter = new AdPresenter(context.getApplicationContext(), adRequest, adProviders);
        presenter.loadAd(context.getApplicationContext());
        return presenter;
    }

    public interface ProviderFactory {
        AdProvider createProvider(Context context, AdRequestInfo adRequestInfo);
    }
}
