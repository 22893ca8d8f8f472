/*
 * Forwards the lifecycle start and stop events of an owner to onStart and onStop on the wrapped
 * AppStateController, ignoring every other event.
 */
package com.welvelix.common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppStateController_LifecycleAdapter implements GeneratedAdapter {
    public final AppStateController appStateController;

    public AppStateController_LifecycleAdapter(AppStateController appStateController) {
        this.appStateController = appStateController;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls flagged as onAny are dropped here, since neither forwarded method is registered
        // for all events.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger present, the method runs only if the logger approves the named call;
            // without one it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.appStateController.onStart();
            }
        } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onStop", 1))) {
            this.appStateController.onStop();
        }
    }
}
