package com.toolkit.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTaskSchedulerTest {
    @Test
    public void dailyReportRunsAtMostOnceADay() {
        Context context = RuntimeEnvironment.getApplication();
        PeriodicTaskScheduler scheduler = new PeriodicTaskScheduler();
        long now = System.currentTimeMillis();

        assertTrue(scheduler.runTasks(context, now));
        assertFalse(scheduler.runTasks(context, now + TimeUnit.HOURS.toMillis(4)));
        assertTrue(scheduler.runTasks(context, now + TimeUnit.HOURS.toMillis(25)));
    }
}
