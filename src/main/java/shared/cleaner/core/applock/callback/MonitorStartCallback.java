package shared.cleaner.core.applock.callback;

import com.welvelix.common.Logger2;

import app.file.util.ServiceStarter;

/**
 * Logs whether the foreground helper of the app lock monitor could be started.
 */
public class MonitorStartCallback implements ServiceStarter.StartResultCallback {
    public static final Logger2 LOG = Logger2.forClass(MonitorStartCallback.class);

    public static final MonitorStartCallback CALLBACK = new MonitorStartCallback();

    @Override
    public void onResult(boolean success) {
        if (!success) {
            LOG.error("Failed to start the app lock monitor helper service");
        }
    }
}
