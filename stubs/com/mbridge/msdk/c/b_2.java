// Stand-in for the Mintegral (MBridge) SDK's settings manager (the SDK is not served by the registry):
// one settings object per app id.
package com.mbridge.msdk.c;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, a_2> settings = new HashMap<>();

    public synchronized a_2 b(String appId) {
        a_2 setting = settings.get(appId);
        if (setting == null) {
            setting = new a_2(appId);
            settings.put(appId, setting);
        }
        return setting;
    }
}
