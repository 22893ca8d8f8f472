/*
 * Deletes one stored clip by row id on a background thread and posts a ClipContentDeletedEvent
 * when a row was actually removed. The system clipboard is left unchanged. The optional callback
 * hears the task id before the work and the boolean outcome after it.
 */
package clipboard.task;

import android.content.Context;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import app.task.BaseTask;
import com.alsato.boost.clipboardmanager.model.ClipContent;

public class DeleteClipItemTask extends BaseTask<ClipContent, Void, Boolean> {

    public ClipContentManager m_ClipboardManager;

    public DeleteItemCallback callback;

    public DeleteClipItemTask(Context context) {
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
        // Only the first argument is used. A null clip skips the delete and returns false, and no
        // event is posted.
        ClipContent clipContent = clipContents[0];
        ClipContentManager clipContentManager = this.m_ClipboardManager;
        if (clipContent != null) {
            result = new ClipContentDao(clipContentManager.context).deleteById(clipContent.rowId);
            if (result) {
                // An id that matched no row gives false and posts no event, so listeners hear only
                // of real removals.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ClipContentDeletedEvent());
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

    public interface DeleteItemCallback {
        void onDeleteStart(String taskId);
        void onDeleteComplete(boolean result);
    }
}
