package androidx.browser.trusted;

import business.ScreenshotController;
import callback.TaskCallback;
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import com.applovin.exoplayer2.b.e0_2;

import java.util.Map;

/**
 * Recycle bin work: {@code which} 13 loads the recycled screenshots and hands them to the callback;
 * 14 (after a restore) drops the restored ones from the presenter and updates the screen.
 */
public final class h_2 implements Runnable {
    public final int which;
    public final Object first;
    public final Object second;

    public h_2(int which, ScreenshotController controller, TaskCallback callback) {
        this.which = which;
        this.first = controller;
        this.second = callback;
    }

    public h_2(int which, ScreenshotRecycleBinPresenter presenter, Map<Object, Object> restored) {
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
            new e0_2(11, (ScreenshotRecycleBinPresenter) first, (Map<Object, Object>) second).run();
        }
    }
}
