package f.clean.boost.emptyfolder.business.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import core.cleaner.main.emptyfolder.EmptyFolderManager;
import core.cleaner.main.emptyfolder.config.EmptyFolderConfig;
import core.cleaner.main.emptyfolder.model.EmptyFolder;

/**
 * Deletes the empty folders the scan found; its result is how many were deleted.
 */
public class ScanEmptyFolderTask extends AsyncTask<Void, Void, Integer> {

    public interface ScanCallback {
        void onCleanStart();

        void onCleanFinished(int cleanedCount);
    }

    public final Context context;
    public final List<EmptyFolder> emptyFolders;
    public ScanCallback callback;

    public ScanEmptyFolderTask(Context context, List<EmptyFolder> emptyFolders) {
        this.context = context.getApplicationContext();
        this.emptyFolders = emptyFolders;
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onCleanStart();
        }
    }

    @Override
    public Integer doInBackground(Void... voids) {
        if (emptyFolders == null) {
            return 0;
        }
        int cleaned = EmptyFolderManager.deleteEmptyFolders(emptyFolders);
        EmptyFolderConfig.CONFIG.setLong(context, "last_clean_empty_folder_time", System.currentTimeMillis());
        return cleaned;
    }

    @Override
    public void onPostExecute(Integer cleanedCount) {
        if (callback != null) {
            callback.onCleanFinished(cleanedCount);
        }
    }
}
