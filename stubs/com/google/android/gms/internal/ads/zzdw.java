// Stand-in for the Google Mobile Ads SDK's internal logger (play-services-ads is not served by the registry).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzdw {
    private zzdw() {
    }

    public static void zze(String tag, String message) {
        Log.e(tag, message);
    }
}
