package screenshotcontract;

import com.welvelix.common.ui.mvp.view.MvpView;

import screenshotmodel.ScreenshotGroup;

import java.util.List;

/**
 * The screenshot cleaner's main screen as its presenter drives it.
 */
public interface ScreenshotMainViewApi extends MvpView {
    void showLoading();

    void showGroups(List<ScreenshotGroup> groups);

    void showEmptyView();

    void onSelectedCountChanged();
}
