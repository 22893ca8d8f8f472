package clipboard.task;

import android.content.Context;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.boost.feature.clipboard.event.ClipContentDeletedEvent;
import app.task.BaseTask;

public class DeleteAllClipContentsTask extends BaseTask<Void, Void, Boolean> {

    public ClipContentManager m_ClipboardManager;

    public ClearAllCallback mCallback;

    public DeleteAllClipContentsTask(Context context) {
        this.m_ClipboardManager = ClipContentManager.getInstance(context);
    }

    @Override
    public void onPrepare() {
        if (mCallback != null) {
            mCallback.onPrepare(this.taskId);
        }
    }

    @Override
    public Boolean doInBackground4(Void... params) {
        boolean result = new ClipContentDao(m_ClipboardManager.context).database.getWritableDatabase().delete("clip_content", null, null) > 0;
        if (result) {
            q.b.a.c.b().g(new ClipContentDeletedEvent());
        }
        return result;
    }

    @Override
    public void onPostExecute4(Boolean result) {
        if (mCallback != null) {
            mCallback.onResult(result);
        }
    }

    public interface ClearAllCallback {
        void onPrepare(String taskId);

        void onResult(boolean result);
    }
}
