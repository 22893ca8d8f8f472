package com.alsato.boost.antivirus.business;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.antivirus.model.IgnoredApp;
import app.antivirus.task.IgnoredAppStore;

@RunWith(RobolectricTestRunner.class)
public class AntivirusScheduledTaskTest {
    @Test
    public void removedAppLeavesTheIgnoreList() {
        Context context = RuntimeEnvironment.getApplication();
        IgnoredAppStore.instance = null;
        IgnoredAppStore store = IgnoredAppStore.getInstance(context);
        store.addIgnoredApp(new IgnoredApp("com.example.removed"));
        store.addIgnoredApp(new IgnoredApp("com.example.kept"));

        new AntivirusScheduledTask().onPackageRemoved(context, "com.example.removed");

        assertEquals(1, store.getIgnoredApps().size());
        assertEquals("com.example.kept", store.getIgnoredApps().get(0).packageName);
    }
}
