package androidx.core.content.res;

import business.ScreenshotController;
import callback.LoadCallback;

/**
 * Loads the screenshots off the main thread and hands them to the main presenter.
 */
public final class LoadScreenshotsRunnable implements Runnable {
    public final int which;
    public final ScreenshotController controller;
    public final LoadCallback callback;

    public LoadScreenshotsRunnable(int which, ScreenshotController controller, LoadCallback callback) {
        this.which = which;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult(controller.loadScreenshots());
    }
}
