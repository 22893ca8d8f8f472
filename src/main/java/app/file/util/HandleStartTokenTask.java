/*
 * Completes a pending foreground start when the service receives an intent carrying a
 * "fgs:start_token" extra. The token is removed from the starter's pending map and, if a callback
 * was still registered, its success method is called. Intents without the extra, or with a null
 * token, are ignored. Removing the token is what stops ForegroundTimeoutRunnable from also
 * reporting a timeout.
 */
package app.file.util;

import android.content.Intent;

public final class HandleStartTokenTask implements Runnable {

    public final ServiceBase host;
    public final Intent intent;

    public HandleStartTokenTask(ServiceBase host, Intent intent) {
        this.host = host;
        this.intent = intent;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        if (intent != null && intent.hasExtra("fgs:start_token")) {
            String token = intent.getStringExtra("fgs:start_token");
            if (token != null) {
                ServiceStarter.ForegroundConnection.StartCallback callback =
                        ServiceStarter.getInstance(this.host).pendingStarts.remove(token);
                ServiceStarter.LOGGER.debug("==> handleStartToken, token: " + token + ", callback: " + callback);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }
    }
}
