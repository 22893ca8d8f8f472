/*
 * Gates a wrapped broadcast receiver behind the ad vendor check: the final onReceive asks
 * AdVendorConfig whether the vendor is on, then builds a receiver through createOriginalReceiver
 * and hands it the same context and intent.
 */
package com.welvelix.common.ad.proxy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welvelix.common.Logger;
import com.welvelix.common.ad.config.AdVendorConfig;

import h.c.b.a.LogHelper;

public abstract class BaseAdBroadcastReceiver extends BroadcastReceiver {
    public static final Logger logger;

    static {
        String s = Logger.createTag("");
        logger = new Logger(s);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        logger.debug("OnReceive. AdVendor: null");
        if (!AdVendorConfig.isAdVendorEnabled(context, null)) {
            LogHelper.debugWithValue("AdProviderChannel is not enabled. Don't create original receiver. AdVendor: ", null, logger);
            return;
        }
        // A new receiver is built for every broadcast, so it keeps no state between deliveries; a
        // null result drops the broadcast.
        BroadcastReceiver originalReceiver = createOriginalReceiver();
        if (originalReceiver == null) {
            logger.debug("Original receiver is not created. Don't handle onReceive");
            return;
        }
        originalReceiver.onReceive(context, intent);
    }

    public abstract BroadcastReceiver createOriginalReceiver();
}
