package com.toolkit.common;

import java.util.TimerTask;

/**
 * The timer task of {@link PeriodicTaskScheduler}.
 */
public class PeriodicTask extends TimerTask {
    public final PeriodicTaskScheduler scheduler;

    public PeriodicTask(PeriodicTaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        scheduler.run();
    }
}
