/*
 * Replaces a stored clip with new text on a background thread: it deletes the old row by id, then
 * puts the new text on the system clipboard. The clip and the text are fixed at construction, and
 * the optional callback is told before and after the work.
 */
package clipboard.task;

import android.content.ClipData;
import android.content.Context;
import android.text.TextUtils;

import app.boost.feature.clipboard.business.ClipContentManager;
import app.boost.feature.clipboard.database.ClipContentDao;
import app.task.BaseTask;
import com.alsato.boost.clipboardmanager.model.ClipContent;

public class EditClipContentTask extends BaseTask<Void, Void, Boolean> {

    public ClipContentManager m_ClipboardManager;

    public ClipContent clipContent;
    public String newText;
    public EditCallback callback;

    public EditClipContentTask(Context context, ClipContent clipContent, String newText) {
        this.m_ClipboardManager = ClipContentManager.getInstance(context);
        this.clipContent = clipContent;
        this.newText = newText;
    }

    @Override
    public void onPrepare() {
        if (callback != null) {
            callback.onPrepare();
        }
    }

    @Override
    public Boolean runInBackground(Void... aVoids) {
        ClipContentManager clipContentManager = this.m_ClipboardManager;
        ClipContent clipContent = this.clipContent;
        String newText = this.newText;
        // Null or empty new text fails at once, leaving both the row and the clipboard unchanged.
        boolean empty = TextUtils.isEmpty(newText);
        boolean result = false;
        if (!empty) {
            // A null clip skips the delete and goes straight to setting the clipboard, so an edit
            // with no stored clip still succeeds. With a clip, a failed delete stops the edit and
            // the clipboard is not changed.
            if (clipContent != null && !new ClipContentDao(clipContentManager.context).deleteById(clipContent.rowId)) {
                ClipContentManager.gDebug.error("Fail to delete clip content, " + clipContent, null);
            } else {
                // The new text is only put on the clipboard; this task inserts no row for it.
                clipContentManager.clipboardManager.setPrimaryClip(ClipData.newPlainText("set_by_fc_" + System.currentTimeMillis(), newText));
                ClipContentManager.gDebug.debug("Edit clip content success");
                result = true;
            }
        }
        return result;
    }

    @Override
    public void onResult(Boolean result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public interface EditCallback {
        void onPrepare();
        void onResult(boolean result);
    }
}
