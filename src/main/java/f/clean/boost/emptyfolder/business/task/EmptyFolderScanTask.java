package f.clean.boost.emptyfolder.business.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import core.cleaner.main.emptyfolder.EmptyFolderManager;
import core.cleaner.main.emptyfolder.model.EmptyFolder;

/**
 * Scans the storage for empty folders, telling the count as it grows.
 */
public class EmptyFolderScanTask extends AsyncTask<Void, Integer, List<EmptyFolder>> {

    public interface ScanCallback {
        void onFolderCountUpdated(int count);

        void onScanFinished(List<EmptyFolder> emptyFolders);
    }

    public final Context context;
    public ScanCallback callback;

    public EmptyFolderScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<EmptyFolder> doInBackground(Void... voids) {
        return EmptyFolderManager.findEmptyFolders(context, new EmptyFolderManager.ScanListener() {
            @Override
            public void onEmptyFolderFound(EmptyFolder folder, int foundCount) {
                publishProgress(foundCount);
            }

            @Override
            public boolean isCancelled() {
                return EmptyFolderScanTask.this.isCancelled();
            }
        });
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (callback != null) {
            callback.onFolderCountUpdated(values[0]);
        }
    }

    @Override
    public void onPostExecute(List<EmptyFolder> emptyFolders) {
        if (callback != null) {
            callback.onScanFinished(emptyFolders);
        }
    }
}
