/*
 * Runs a DeleteClipContentTask for the content screen's clip, which removes its row and puts its
 * text back on the system clipboard, and reports to the screen's copyListener.
 */
package app.boost.feature.clipboard.ui.listener;

import android.view.View;

import clipboard.task.DeleteClipContentTask;
import com.welvelix.common.TaskExecutor;
import com.alsato.boost.clipboardmanager.model.ClipContent;
import com.alsato.boost.clipboardmanager.ui.activity.ClipboardManagerContentActivity;

public class ContentDeleteClickListener implements View.OnClickListener {
    public final ClipboardManagerContentActivity activity;

    public ContentDeleteClickListener(ClipboardManagerContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The task is stored on the activity, replacing any earlier one. The callback is set
        // before execute so the task's onPrepare and onResult reach it.
        activity.deleteTask = new DeleteClipContentTask(activity);
        activity.deleteTask.callback = activity.copyListener;
        TaskExecutor.execute(activity.deleteTask, new ClipContent[]{activity.clipContent});
    }
}
