/*
 * Runs when a pending foreground start has waited too long. It removes the start's token from the
 * starter's pending map and, only if the token was still there, logs the timeout and reports
 * false. HandleStartTokenTask removes the same token on success, so whichever of the two runs
 * first decides the outcome and the other does nothing.
 */
package app.file.util;

import android.content.Intent;

public final class ForegroundTimeoutRunnable implements Runnable {

    public final ServiceStarter service;
    public final String token;
    public final Intent intent;
    public final ServiceStarter.StartResultCallback callback;

    public ForegroundTimeoutRunnable(ServiceStarter service, String token, Intent intent, ServiceStarter.StartResultCallback callback) {
        this.service = service;
        this.token = token;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.service.pendingStarts.remove(this.token) != null) {
            ServiceStarter.LOGGER.debug("==> doStartForegroundService, timeout:" + this.intent);
            this.callback.onResult(false);
        }
    }
}
