package androidx.browser.trusted;

import business.ScreenshotController;
import callback.TaskCallback;
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import com.applovin.exoplayer2.b.ScreenshotTaskDoneRunnable;

import java.util.Map;

/**
 * Recycle bin work: {@code which} 13 loads the recycled screenshots and hands them to the callback;
 * 14 (after a restore) drops the restored ones from the presenter and updates the screen.
 */
public final class RecycleBinTaskRunnable implements Runnable {
    public final int which;
    public final Object first;
    public final Object second;

    public RecycleBinTaskRunnable(int which, ScreenshotController controller, TaskCallback callback) {
        this.which = which;
        this.first = controller;
        this.second = callback;
    }

    public RecycleBinTaskRunnable(int which, ScreenshotRecycleBinPresenter presenter, Map<Object, Object> restored) {
        this.which = which;
        this.first = presenter;
        this.second = restored;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (which == 13) {
            ((TaskCallback) second).onResult(((ScreenshotController) first).getRecycledScreenshots());
        } else {
            new ScreenshotTaskDoneRunnable(11, (ScreenshotRecycleBinPresenter) first, (Map<Object, Object>) second).run();
        }
    }
}
