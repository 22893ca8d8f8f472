/*
 * On click, runs a DeleteClipItemTask for the content screen's clip, which removes that clip's row
 * and posts a deletion event.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import clipboard.task.DeleteClipItemTask;
import com.welvelix.common.TaskExecutor;
import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public class ContentEditClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ContentEditClickListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // delete item
        activity.loadTask = new DeleteClipItemTask(activity);
        // The callback is attached before execution so both the start and the completion reach the
        // content listener. The task is kept in loadTask, replacing whatever that field held
        // before.
        activity.loadTask.callback = activity.contentListener;
        TaskExecutor.execute(activity.loadTask, new ClipContent[]{activity.clipContent});
    }
}
