package core.app.main.duplicates.business.task;

import android.os.AsyncTask;

import com.alsato.boost.bigfiles.model.FileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.file.util.FileUtils;
import core.app.main.duplicates.model.DuplicateFileItem;

/**
 * Deletes the chosen copies. A group always keeps one file: when every copy of a group is chosen,
 * its newest one stays. The result is the set of chosen files that were not deleted.
 */
public class DeleteFilesTask extends AsyncTask<Void, Void, Set<FileInfo>> {

    public interface Listener {
        void onDeleteFilesFinished(Set<FileInfo> unDeleteFiles);
    }

    public final List<DuplicateFileItem> duplicateFiles;
    public final Set<FileInfo> toDeleteFiles;
    public Listener listener;

    public DeleteFilesTask(List<DuplicateFileItem> duplicateFiles, Set<FileInfo> toDeleteFiles) {
        this.duplicateFiles = duplicateFiles;
        this.toDeleteFiles = toDeleteFiles;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Set<FileInfo> doInBackground(Void... voids) {
        Set<FileInfo> unDeleteFiles = new HashSet<>();
        Map<Integer, FileInfo> keptByGroup = new HashMap<>();
        if (duplicateFiles != null) {
            for (DuplicateFileItem item : duplicateFiles) {
                if (!toDeleteFiles.contains(item.file)) {
                    keptByGroup.put(item.groupId, item.file);
                }
            }
            for (DuplicateFileItem item : duplicateFiles) {
                if (!keptByGroup.containsKey(item.groupId)) {
                    keptByGroup.put(item.groupId, item.file);
                    unDeleteFiles.add(item.file);
                }
            }
        }
        for (FileInfo fileInfo : toDeleteFiles) {
            if (isCancelled()) {
                break;
            }
            if (unDeleteFiles.contains(fileInfo)) {
                continue;
            }
            File file = new File(fileInfo.filePath);
            if (!FileUtils.deleteFile(file) && file.exists()) {
                unDeleteFiles.add(fileInfo);
            }
        }
        return unDeleteFiles;
    }

    @Override
    public void onPostExecute(Set<FileInfo> unDeleteFiles) {
        if (listener != null) {
            listener.onDeleteFilesFinished(unDeleteFiles);
        }
    }
}
