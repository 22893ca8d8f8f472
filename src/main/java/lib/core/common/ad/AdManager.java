package lib.core.common.ad;

import android.content.Context;
import android.text.TextUtils;

import com.welvelix.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.entity.AdRequestInfo;
import lib.core.common.ad.provider.AdProvider;
import lib.core.common.config.RemoteConfig;

/**
 * The presenter-based ad manager: which providers serve each presenter (ad placement), tried in order,
 * and the vendor factories that create them. A presenter with no provider configured shows no ad.
 */
public class AdManager {
    public static final Logger gDebug = new Logger("AdManager");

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

    /**
     * Presenter string (e.g. "S_AppStart") to its provider keys ("Vendor_Unit"), in the order tried.
     */
    public final Map<String, String[]> presenterProviderKeys = new HashMap<>();
    /**
     * Vendor name (the provider key up to its first '_') to the factory of its providers.
     */
    public final Map<String, ProviderFactory> providerFactories = new HashMap<>();

    public void init(Map<String, String[]> presenterProviderKeys, Map<String, ProviderFactory> providerFactories) {
        this.presenterProviderKeys.putAll(presenterProviderKeys);
        this.providerFactories.putAll(providerFactories);
        initialized = true;
    }

    public boolean isPresenterEnabled(String adPresenterStr) {
        if (TextUtils.isEmpty(adPresenterStr)) {
            return false;
        }
        String[] providerKeys = presenterProviderKeys.get(adPresenterStr);
        return providerKeys != null && providerKeys.length > 0;
    }

    public AdProvider[] createAdProviders(Context context, AdRequest2 adRequest) {
        String[] providerKeys = presenterProviderKeys.get(adRequest.presenterStr);
        if (providerKeys == null) {
            return null;
        }
        List<AdProvider> providers = new ArrayList<>();
        for (String providerKey : providerKeys) {
            int vendorEnd = providerKey.indexOf('_');
            String vendor = vendorEnd > 0 ? providerKey.substring(0, vendorEnd) : providerKey;
            ProviderFactory factory = providerFactories.get(vendor);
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

    public interface ProviderFactory {
        AdProvider createProvider(Context context, AdRequestInfo adRequestInfo);
    }
}
