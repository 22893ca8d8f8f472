/*
 * Starts a service for a foreground start by binding to it with BIND_AUTO_CREATE, handing over a
 * ForegroundConnection that wraps the caller's callback in a CallbackAdapter tied to the starter.
 * If binding throws, the error is logged, the service is started directly with
 * ContextCompat.startForegroundService, and the callback is given true at once.
 */
package app.file.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public final class StartForegroundRunnable implements Runnable {

    public final ServiceStarter service;
    public final Intent intent;
    public final ServiceStarter.StartResultCallback callback;

    public StartForegroundRunnable(ServiceStarter service, Intent intent, ServiceStarter.StartResultCallback callback) {
        this.service = service;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ServiceStarter.LOGGER.debug("==> doStartForegroundService, enter bind service action");
        try {
            Context context = this.service.appContext;
            context.bindService(this.intent, new ServiceStarter.ForegroundConnection(context, this.intent,
                    new CallbackAdapter(this.service, this.callback)), Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            ServiceStarter.LOGGER.error(null, e);
            ContextCompat.startForegroundService(this.service.appContext, this.intent);
            this.callback.onResult(true);
        }
    }
}
