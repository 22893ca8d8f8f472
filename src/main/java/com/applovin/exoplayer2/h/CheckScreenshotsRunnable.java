package com.applovin.exoplayer2.h;

import business.ScreenshotController;
import collector.ResultCollector;
import com.alsato.boost.screenshotclean.model.ScreenshotImage;
import com.applovin.exoplayer2.b.ScreenshotTaskDoneRunnable;

import java.io.File;
import java.util.List;

/**
 * Checks the screenshots off the main thread: reports the id of each one whose file is still
 * there, then runs the done task.
 */
public final class CheckScreenshotsRunnable implements Runnable {
    public final ScreenshotController controller;
    public final List<ScreenshotImage> images;
    public final ResultCollector collector;
    public final ScreenshotTaskDoneRunnable done;
    public final int which;

    public CheckScreenshotsRunnable(ScreenshotController controller, List<ScreenshotImage> images, ResultCollector collector, ScreenshotTaskDoneRunnable done, int which) {
        this.controller = controller;
        this.images = images;
        this.collector = collector;
        this.done = done;
        this.which = which;
    }

    @Override
    public void run() {
        for (ScreenshotImage image : images) {
            if (image.getData() != null && new File(image.getData()).isFile()) {
                collector.onResult(image.getId());
            }
        }
        done.run();
    }
}
