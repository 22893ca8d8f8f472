package internal.boost.core.memory.business.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.cleaner.app.boost.MemoryManager;

import java.util.List;

/**
 * Finds the apps running in the background and the memory stopping them would free.
 */
public class ScanRunningAppsTask extends AsyncTask<Void, Void, MemoryManager.RunningAppsResult> {
    public final Context appContext;
    public ScanListener listener;

    public interface ScanListener {
        void onScanStart(String packageName);

        void onScanComplete(long memoryToFree, boolean isAppMode, List<RunningApp> list);
    }

    public ScanRunningAppsTask(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        if (listener != null) {
            listener.onScanStart(appContext.getPackageName());
        }
    }

    @Override
    public MemoryManager.RunningAppsResult doInBackground(Void... voids) {
        return MemoryManager.getInstance(appContext).scanRunningApps(null);
    }

    @Override
    public void onPostExecute(MemoryManager.RunningAppsResult result) {
        if (listener != null) {
            listener.onScanComplete(result.memorySize, result.isAppMode, result.runningApps);
        }
    }
}
