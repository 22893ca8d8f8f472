package com.alsato.boost.common;

import android.annotation.SuppressLint;
import android.content.Context;

import com.toolkit.common.tracker.EasyTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.license.billing.iab.LicenseConfig;

/**
 * App-wide reactions to events: a licence change becomes the trackers' "license_type" user property.
 */
public class EventSubscriber {
    @SuppressLint("StaticFieldLeak")
    private static volatile EventSubscriber sInstance;

    public final Context context;

    private EventSubscriber(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EventSubscriber getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EventSubscriber.class) {
                if (sInstance == null) {
                    sInstance = new EventSubscriber(context);
                }
            }
        }
        return sInstance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseChanged(LicenseConfig.LicenseChangedEvent event) {
        EasyTracker.getInstance().setUserProperty("license_type", String.valueOf(event.newType));
    }
}
