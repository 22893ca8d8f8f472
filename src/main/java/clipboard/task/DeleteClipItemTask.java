package clipboard.task;

import android.content.Context;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import app.task.BaseTask;
import com.alsato.boost.clipboardmanager.model.ClipContent;

public class DeleteClipItemTask extends BaseTask<ClipContent, Void, Boolean> {

    public ClipContentManager m_ClipboardManager;

    public DeleteItemCallback mCallback;

    public DeleteClipItemTask(Context context) {
        this.m_ClipboardManager = ClipContentManager.getInstance(context);
    }

    @Override
    public void onPrepare() {
        if (mCallback != null) {
            mCallback.onPrepare(this.taskId);
        }
    }

    @Override
    public Boolean doInBackground4(ClipContent... clipContents) {
        boolean result = false;
        ClipContent clipContent = clipContents[0];
        ClipContentManager clipContentManager = this.m_ClipboardManager;
        if (clipContent != null) {
            result = new ClipContentDao(clipContentManager.context).deleteById(clipContent.id);
            if (result) {
                q.b.a.c.b().g(new ClipContentDeletedEvent());
            }
        }
        return result;
    }

    @Override
    public void onPostExecute4(Boolean result) {
        if (mCallback != null) {
            mCallback.onResult(result);
        }
    }

    public interface DeleteItemCallback {
        void onPrepare(String taskId);
        void onResult(boolean result);
    }
}
