/*
 * Wraps a start-result callback so that results are forwarded only when a delegate was given,
 * letting callers pass null without checking.
 */
package app.file.util;

public final class NullSafeCallback implements ServiceStarter.StartResultCallback {

    public final ServiceStarter.StartResultCallback delegate;

    public NullSafeCallback(ServiceStarter.StartResultCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onResult(boolean result) {
        if (this.delegate != null) {
            this.delegate.onResult(result);
        }
    }
}
