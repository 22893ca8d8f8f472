package com.alsato.boost.common.monitor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageChangedReceiverTest {
    private final List<String> calls = new ArrayList<>();
    private final TaskQueue.Task task = new TaskQueue.Task() {
        @Override
        public void onPackageAdded(Context context, String packageName) {
            calls.add("added " + packageName);
        }

        @Override
        public void onPackageRemoved(Context context, String packageName) {
            calls.add("removed " + packageName);
        }
    };

    @After
    public void tearDown() {
        TaskQueue.getInstance().tasks.remove(task);
    }

    private static Intent intent(String action, boolean replacing) {
        return new Intent(action, Uri.parse("package:com.example.game")).putExtra(Intent.EXTRA_REPLACING, replacing);
    }

    @Test
    public void installsAndRemovalsRunTheTasksButUpdatesDoNot() {
        Context context = RuntimeEnvironment.getApplication();
        TaskQueue.getInstance().tasks.add(task);
        PackageChangedReceiver receiver = new PackageChangedReceiver();

        receiver.onReceive(context, intent(Intent.ACTION_PACKAGE_ADDED, false));
        receiver.onReceive(context, intent(Intent.ACTION_PACKAGE_REMOVED, true));
        receiver.onReceive(context, intent(Intent.ACTION_PACKAGE_ADDED, true));
        receiver.onReceive(context, intent(Intent.ACTION_PACKAGE_REPLACED, false));
        receiver.onReceive(context, intent(Intent.ACTION_PACKAGE_REMOVED, false));

        assertEquals(2, calls.size());
        assertEquals("added com.example.game", calls.get(0));
        assertEquals("removed com.example.game", calls.get(1));
    }
}
