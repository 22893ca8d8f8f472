/*
 * Routes lifecycle events to AppOpenAdManager: ON_START calls onLifecycleEventStart, and every
 * other event is ignored.
 */
package com.alsato.boost.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenAdManager manager;

    public AppOpenAdManager_LifecycleAdapter(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasOnLifecycleEvent, MethodCallsLogger logger) {
        boolean has = logger != null;
        // When true, it returns without calling anything. Otherwise a non-null logger can refuse
        // the call through approveCall.
        if (hasOnLifecycleEvent) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!has || logger.approveCall("onLifecycleEventStart", 1)) {
                manager.onLifecycleEventStart();
            }
            return;
        }
    }
}
