package callback;

import com.alsato.boost.screenshotclean.model.ScreenshotImage;
import com.alsato.boost.screenshotclean.ui.presenter.ScreenshotMainPresenter;

import screenshotcontract.ScreenshotMainViewApi;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hands the screenshots found to the main presenter, which keeps them and shows them by month.
 */
public class LoadCallback {
    public final ScreenshotMainPresenter presenter;
    public final int which;

    public LoadCallback(ScreenshotMainPresenter presenter, int which) {
        this.presenter = presenter;
        this.which = which;
    }

    public void onResult(List<ScreenshotImage> screenshots) {
        Set<String> ids = new HashSet<>();
        for (ScreenshotImage image : screenshots) {
            ids.add(image.getId());
        }
        synchronized (presenter) {
            presenter.images.clear();
            presenter.images.addAll(screenshots);
            presenter.selectedIds.retainAll(ids);
        }
        ScreenshotMainViewApi view = presenter.getView();
        if (view == null) {
            return;
        }
        if (screenshots.isEmpty()) {
            view.showEmptyView();
        } else {
            view.showGroups(ScreenshotImage.groupAndSortByAddDay(screenshots));
        }
    }
}
