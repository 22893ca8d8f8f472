package com.toolkit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alsato.boost.screenshotclean.ScreenshotCleanTest;
import com.alsato.boost.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import com.alsato.boost.whatsappcleaner.business.FileRecycleBinController;
import com.alsato.boost.whatsappcleaner.business.FileRecycleBinControllerTest;
import com.alsato.boost.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import recyclebin.RecycleBinController;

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

    @Test
    public void dailyRunPurgesRecycledScreenshotsAndFilesKeptPastThirtyDays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new ScreenshotCleanTest().setUp();
        new FileRecycleBinControllerTest().setUp();
        // JobIntentService keeps the job scheduler of the first test that enqueued a service
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        long now = System.currentTimeMillis();
        long old = now - TimeUnit.DAYS.toMillis(31);
        RecycleBinController screenshots = RecycleBinController.getInstance(context);
        Files.write(screenshots.getIndexFile().toPath(), ("[{\"path\":\"/old.png\",\"file_name\":\"old\",\"deleted_time\":" + old
                + "},{\"path\":\"/new.png\",\"file_name\":\"new\",\"deleted_time\":" + now + "}]").getBytes());
        FileRecycleBinController files = FileRecycleBinController.getInstance(context);
        files.dao.insert("/old.mp3", "old", old, 4);
        files.dao.insert("/new.mp3", "new", now, 4);

        assertTrue(new PeriodicTaskScheduler().runTasks(context, now));
        List<String> jobs = new ArrayList<>();
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            jobs.add(job.getService().getClassName());
        }
        assertTrue(jobs.containsAll(List.of(CleanScreenshotRecycleBinJobIntentService.class.getName(), CleanFileRecycleBinJobIntentService.class.getName())));
        Robolectric.buildService(CleanScreenshotRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());
        Robolectric.buildService(CleanFileRecycleBinJobIntentService.class).create().get().onHandleWork(new Intent());

        assertEquals(1, screenshots.getRecycledScreenshots().size());
        assertEquals("new", screenshots.getRecycledScreenshots().get(0).fileName);
        assertEquals(1, files.getRecycledFiles().size());
        assertEquals("new", files.getRecycledFiles().get(0).uuid);
    }
}
