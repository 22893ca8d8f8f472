/*
 * Removes one stored clip by row id on a background thread and, when that works, puts the clip's
 * text back on the system clipboard. The optional callback hears the task id at the start and the
 * boolean outcome at the end. Unlike DeleteClipItemTask, it posts no deletion event.
 */
package clipboard.task;

import android.content.ClipData;
import android.content.Context;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.task.BaseTask;
import com.alsato.boost.clipboardmanager.model.ClipContent;

public class DeleteClipContentTask extends BaseTask<ClipContent, Void, Boolean> {

    public ClipContentManager m_ClipboardManager;
    public DeleteCallback callback;

    public DeleteClipContentTask(Context context) {
        this.m_ClipboardManager = ClipContentManager.getInstance(context);
    }

    @Override
    public void onPrepare() {
        if (callback != null) {
            callback.onDeleteStart(this.taskId);
        }
    }

    @Override
    public Boolean runInBackground(ClipContent... clipContents) {
        boolean result = false;
        // Callers must pass at least one clip, since index 0 is read unconditionally; later
        // elements are ignored, and a null first element just gives false.
        ClipContent clipContent = clipContents[0];
        ClipContentManager clipContentManager = this.m_ClipboardManager;
        if (clipContent != null) {
            // The stored record is removed and its text is put back on the system clipboard
            if (!new ClipContentDao(clipContentManager.context).deleteById(clipContent.rowId)) {
                // When the delete fails, the error is logged, the clipboard is left untouched, and
                // false is returned.
                ClipContentManager.gDebug.error("Fail to delete clip content, " + clipContent, null);
            } else {
                // The label ends with the current time in milliseconds, for example set_by_fc_
                // followed by that number. Calls made in different milliseconds therefore get
                // different labels.
                clipContentManager.clipboardManager.setPrimaryClip(ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), clipContent.text));
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onResult(Boolean result) {
        if (callback != null) {
            callback.onDeleteComplete(result);
        }
    }

    public interface DeleteCallback {
        void onDeleteStart(String taskId);
        void onDeleteComplete(boolean result);
    }
}
