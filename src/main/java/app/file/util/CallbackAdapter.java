/*
 * Adapts a foreground connection's start callback to a StartResultCallback: onSuccess forwards
 * true and onFailure forwards false to the wrapped callback.
 */
package app.file.util;

public class CallbackAdapter implements ServiceStarter.ForegroundConnection.StartCallback {
    public final ServiceStarter.StartResultCallback callback;

    public CallbackAdapter(ServiceStarter starter, ServiceStarter.StartResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        callback.onResult(false);
    }

    @Override
    public void onSuccess() {
        callback.onResult(true);
    }
}
