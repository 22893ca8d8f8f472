package com.applovin.exoplayer2.h;

import business.ScreenshotController;
import collector.ResultCollector;
import com.applovin.exoplayer2.b.e0_2;

import screenshotmodel.RecycledScreenshot;

import java.util.List;

/**
 * Deletes the given recycled screenshots for good off the main thread: reports the path of each one
 * purged, then runs the done task.
 */
public final class g0_2 implements Runnable {
    public final ScreenshotController controller;
    public final List<RecycledScreenshot> screenshots;
    public final ResultCollector collector;
    public final e0_2 done;
    public final int which;

    public g0_2(ScreenshotController controller, List<RecycledScreenshot> screenshots, ResultCollector collector, e0_2 done, int which) {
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
