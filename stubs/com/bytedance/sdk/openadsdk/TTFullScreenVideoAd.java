// Stand-in for the Pangle (ByteDance) ads SDK (not served by the registry): a loaded full screen video ad.
// The stand-in SDK never loads one, so no instance exists in the app.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    void showFullScreenVideoAd(Activity activity);
}
