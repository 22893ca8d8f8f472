package com.alsato.boost.common.monitor;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's tasks that run when another app is installed or removed; the application adds them when
 * it starts and {@link PackageChangedReceiver} runs them.
 */
public class TaskQueue {
    private static final TaskQueue INSTANCE = new TaskQueue();

    public interface Task {
        void onPackageAdded(Context context, String packageName);

        void onPackageRemoved(Context context, String packageName);
    }

    public final List<Task> tasks = new CopyOnWriteArrayList<>();

    public static TaskQueue getInstance() {
        return INSTANCE;
    }
}
