/*
 * Routes process lifecycle events to AdmobAppOpenAdManager, calling onLifecycleEventStart for
 * ON_START and ignoring every other event.
 */
package com.welvelix.common.ad.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AdmobAppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {
    public final AdmobAppOpenAdManager mReceiver;

    public AdmobAppOpenAdManager_LifecycleAdapter(AdmobAppOpenAdManager receiver) {
        this.mReceiver = receiver;
    }

    @SuppressWarnings({"deprecation", "unchecked"})
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the call goes through only if the logger approves it, so the
            // method does not run twice for one event.
            if (!hasLogger || logger.approveCall("onLifecycleEventStart", 1)) {
                this.mReceiver.onLifecycleEventStart();
            }
            return;
        }
    }
}
