package lib.core.common.ad.tracker;

import java.util.HashMap;
import java.util.Map;

import lib.core.common.ad.entity.AdRequest2;
import lib.core.common.ad.entity.AdRequestInfo;

/**
 * Records when each presenter and provider last showed an ad, and how many ads each provider showed.
 */
public class AdTracker {
    public static volatile AdTracker instance;

    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    public final Map<String, Long> presenterShownTimes = new HashMap<>();
    public final Map<String, Long> providerShownTimes = new HashMap<>();
    public final Map<String, Integer> showCounts = new HashMap<>();

    public synchronized void trackPresenterShown(AdRequest2 adRequest, long time) {
        presenterShownTimes.put(adRequest.presenterStr, time);
    }

    public synchronized void trackProviderShown(AdRequest2 adRequest, AdRequestInfo adRequestInfo, long time) {
        providerShownTimes.put(adRequest.presenterStr + "/" + adRequestInfo.providerKey, time);
    }

    public synchronized void increaseShowCount(String providerKey) {
        Integer count = showCounts.get(providerKey);
        showCounts.put(providerKey, count == null ? 1 : count + 1);
    }
}
