/*
 * Chains a plain service start onto a foreground start. When the foreground attempt reports true,
 * the intent is started through ServiceStarter.startServiceSafely and that call's return value is
 * forwarded. When it reports false, false is forwarded without trying the start.
 */
package app.file.util;

import android.content.Intent;

public final class StartServiceCallback implements ServiceStarter.StartResultCallback {

    public final ServiceStarter service;
    public final Intent intent;
    public final ServiceStarter.StartResultCallback callback;

    public StartServiceCallback(ServiceStarter service, Intent intent, ServiceStarter.StartResultCallback callback) {
        this.service = service;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean result) {
        ServiceStarter.LOGGER.debug("==> doStartBackgroundService, doStartForegroundService callback: " + result);
        if (result) {
            this.callback.onResult(ServiceStarter.startServiceSafely(this.service.appContext, this.intent));
        } else {
            this.callback.onResult(false);
        }
    }
}
