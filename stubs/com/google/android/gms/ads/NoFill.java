// Part of the stand-in for the Google Mobile Ads SDK (play-services-ads, not served by the registry):
// every load is answered on the main thread with "no fill", as the network answers when it has no ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    public static <T> void answer(final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
