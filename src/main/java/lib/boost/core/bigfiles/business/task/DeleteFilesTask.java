package lib.boost.core.bigfiles.business.task;

import android.os.AsyncTask;

import com.alsato.boost.bigfiles.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.file.util.FileUtils;

/**
 * Deletes the chosen files; reports the files it deleted and the space they took.
 */
public class DeleteFilesTask extends AsyncTask<Void, Integer, Boolean> {

    public interface Listener {
        void onPreparingProgressUpdate(int totalFileCount, int deletedFileCount);

        void onDeleteComplete(boolean deleteFileResult, List<FileInfo> fileInfoList, long sizeCleaned);
    }

    public final Set<FileInfo> fileInfos;
    public final List<FileInfo> deletedFiles = new ArrayList<>();
    public long sizeCleaned;
    public Listener listener;

    public DeleteFilesTask(Set<FileInfo> fileInfos) {
        this.fileInfos = fileInfos;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        boolean allDeleted = true;
        for (FileInfo fileInfo : fileInfos) {
            if (isCancelled()) {
                return false;
            }
            File file = new File(fileInfo.filePath);
            if (FileUtils.deleteFile(file) || !file.exists()) {
                deletedFiles.add(fileInfo);
                sizeCleaned += fileInfo.size;
            } else {
                allDeleted = false;
            }
            publishProgress(fileInfos.size(), deletedFiles.size());
        }
        return allDeleted;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onPreparingProgressUpdate(values[0], values[1]);
        }
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onDeleteComplete(result, deletedFiles, sizeCleaned);
        }
    }
}
