/*
 * Empties the clip_content table on a background thread, posts a ClipContentDeletedEvent when rows
 * were removed, and reports the outcome to an optional callback. The callback fields are read in
 * onPrepare and onResult, so a caller sets callback before running the task.
 */
package clipboard.task;

import android.content.Context;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import app.task.BaseTask;

public class DeleteAllClipContentsTask extends BaseTask<Void, Void, Boolean> {

    public ClipContentManager m_ClipboardManager;

    public ClearAllCallback callback;

    public DeleteAllClipContentsTask(Context context) {
        this.m_ClipboardManager = ClipContentManager.getInstance(context);
    }

    @Override
    public void onPrepare() {
        if (callback != null) {
            callback.onPrepare(this.taskId);
        }
    }

    @Override
    public Boolean runInBackground(Void... params) {
        // A null where clause deletes every row and returns the count. An already empty table
        // gives 0, so the result is false and no event is posted.
        boolean result = new ClipContentDao(m_ClipboardManager.context).database.getWritableDatabase().delete("clip_content", null, null) > 0;
        if (result) {
            // The event is posted from the background thread; each subscriber's thread mode
            // decides where it is delivered.
            org.greenrobot.eventbus.EventBus.getDefault().post(new ClipContentDeletedEvent());
        }
        return result;
    }

    @Override
    public void onResult(Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Lets a caller learn the task id when the task starts and the boolean outcome when it ends.
     */
    public interface ClearAllCallback {
        void onPrepare(String taskId);

        void onResult(boolean result);
    }
}
