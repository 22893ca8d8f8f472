package com.applovin.exoplayer2.h;

import business.ScreenshotController;
import collector.ResultCollector;
import com.applovin.exoplayer2.b.ScreenshotTaskDoneRunnable;

import screenshotmodel.RecycledScreenshot;

import java.util.List;

/**
 * Deletes the given recycled screenshots for good off the main thread: reports the path of each one
 * purged, then runs the done task.
 */
public final class PurgeScreenshotsRunnable implements Runnable {
    public final ScreenshotController controller;
    public final List<RecycledScreenshot> screenshots;
    public final ResultCollector collector;
    public final ScreenshotTaskDoneRunnable done;
    public final int which;

    public PurgeScreenshotsRunnable(ScreenshotController controller, List<RecycledScreenshot> screenshots, ResultCollector collector, ScreenshotTaskDoneRunnable done, int which) {
        this.controller = controller;
        this.screenshots = screenshots;
        this.collector = collector;
        this.done = done;
        this.which = which;
    }

    @Override
    public void run() {
        for (RecycledScreenshot screenshot : screenshots) {
            if (controller.purge(screenshot)) {
                collector.onResult(screenshot.path);
            }
        }
        done.run();
    }
}
