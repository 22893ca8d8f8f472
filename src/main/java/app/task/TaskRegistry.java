package app.task;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The {@link BaseTask}s that are running, by task id, from their start to their result.
 */
public class TaskRegistry {
    private static final TaskRegistry INSTANCE = new TaskRegistry();

    public final Map<String, WeakReference<TaskState>> tasks = new ConcurrentHashMap<>();

    public static TaskRegistry getInstance() {
        return INSTANCE;
    }
}
