package app;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs batches of work on a few threads: each thread takes the next task from the callback until
 * there is none left or the work is canceled.
 */
public class AdManager {

    public interface Callback {
        boolean isComplete();

        Task nextTask();

        void onTaskComplete(Task task);

        boolean isCancelled();
    }

    public abstract static class Task {
        public abstract void execute();
    }

    public final int threadCount;
    public final Callback callback;
    public final List<Thread> threads = new ArrayList<>();

    public AdManager(int threadCount, Callback callback) {
        this.threadCount = Math.max(1, threadCount);
        this.callback = callback;
    }

    public void start() {
        for (int i = 0; i < threadCount; i++) {
            Thread thread = new Thread(new Worker(this), "AdManager-" + i);
            threads.add(thread);
            thread.start();
        }
    }

    public void startAndWait() {
        start();
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static class Worker implements Runnable {
        public final AdManager manager;

        public Worker(AdManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            Callback callback = manager.callback;
            while (!callback.isCancelled() && !callback.isComplete()) {
                Task task = callback.nextTask();
                if (task == null) {
                    return;
                }
                task.execute();
                callback.onTaskComplete(task);
            }
        }
    }
}
