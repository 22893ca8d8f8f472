/*
 * Scans running apps through MemoryManager in the background, streaming each found app to the
 * listener as a growing list sorted by memory. scanCallback builds a new list per found app and
 * publishes it; onProgressUpdate stores that list in apps, so the next callback copies from the
 * latest published list. Cancellation reaches the scan through isCancelled.
 */
package app.boost.task;

import android.content.Context;

import com.alsato.boost.phoneboost.model.RunningApp;

import com.cleaner.app.boost.MemoryManager;
import com.cleaner.app.boost.business.ScanCallback;
import app.boost.model.ScanResult2;
import app.task.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class ScanMemoryTask extends BaseTask {

    public List<RunningApp> apps;
    public MemoryManager memoryManager;
    public ScanListener listener;
    /**
     * Passed to memoryManager.scan in runInBackground, which calls its onScanning and isCancelled.
     */
    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanning(long availableBytes,  boolean finished,
                               RunningApp runningApp) {

            // Insert new running app into apps (order by memory in descending order)
            List<RunningApp> appsWrapper = new ArrayList<RunningApp>(apps.size() + 1);
            // Copying into a new list leaves any list already handed to the listener unchanged;
            // each progress carries its own snapshot.
            appsWrapper.addAll(apps);
            int insert = 0;
            // Counts apps at least as large as the new one, so ties go after earlier entries:
            // sizes 80, 40, 40 and a new 40 insert at index 3.
            for (RunningApp existed : appsWrapper) {
                if (existed.memorySize >= runningApp.memorySize) {
                    insert ++;
                }
                else {
                    break;
                }
            }

            appsWrapper.add(insert, runningApp);

            // Post progress
            ScanProgress progress = new ScanProgress();
            progress.availableBytes = availableBytes;
            progress.apps = appsWrapper;
            progress.finished = finished;
            publishProgress(new ScanProgress[]{progress});

        }

        @Override
        public boolean isCancelled() {
            // Reports the task's own cancelled state, letting the manager stop scanning once the
            // task is cancelled.
            return ScanMemoryTask.this.isCancelled();
        }
    };

    public ScanMemoryTask(Context context) {
        memoryManager = MemoryManager.getInstance(context);
        apps = new ArrayList<>();
    }

    @Override
    public Object runInBackground(Object[] params) {

        return memoryManager.scan(scanCallback);
    }

    @Override
    public void onResult(Object result) {
        ScanResult2 scanResult = (ScanResult2) result;

        if (listener != null) {
            // The final lists come from the manager's ScanResult2, not from the apps field built
            // from progress updates.
            listener.onResult(scanResult.availableBytes, scanResult.finished, scanResult.apps);
        }
    }

    @Override
    public void onProgressUpdate(Object[] values) {
        ScanProgress progress = ((ScanProgress[])values)[0];
        // Keeping the published list in apps makes it the base the next onScanning copy starts
        // from.
        apps = progress.apps;

        if (listener != null) {
            listener.onScanning(progress.availableBytes, progress.finished, apps);
        }
    }

    @Override
    public void onPrepare() {
        if (listener != null) {
            listener.onPrepare();
        }
    }

    public interface ScanListener {
        void onPrepare();
        void onScanning(long availableBytes, boolean finished, List<RunningApp> runningApps);
        void onResult(long availableBytes, boolean finished, List<RunningApp> runningApps);
    }

    public class ScanProgress {
        public List<RunningApp> apps;
        public long availableBytes;
        public boolean finished;
    }
}
