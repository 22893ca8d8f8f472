/*
 * Routes lifecycle events to AppStateController: ON_START calls onStart, ON_STOP calls onStop, and
 * every other event is ignored.
 */
package com.velvotra.core;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppStateController_LifecycleAdapter implements GeneratedAdapter {
    public final AppStateController controller;

    public AppStateController_LifecycleAdapter(AppStateController controller) {
        this.controller = controller;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasOnLifecycleEvent, MethodCallsLogger logger) {
        boolean has = logger != null;
        // When true, it returns without calling anything. Otherwise a non-null logger may refuse
        // each call through approveCall, keyed by method name.
        if (hasOnLifecycleEvent) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!has || logger.approveCall("onStart", 1)) {
                controller.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!has || logger.approveCall("onStop", 1)) {
                controller.onStop();
            }
            return;
        }
    }
}
