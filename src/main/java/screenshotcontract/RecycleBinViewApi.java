package screenshotcontract;

import com.welvelix.common.ui.mvp.view.MvpView;

import screenshotmodel.RecycledGroup;

import java.util.List;

/**
 * The screenshot recycle bin screen as its presenter drives it.
 */
public interface RecycleBinViewApi extends MvpView {
    void showEmptyView();

    void onScreenshotsChanged();

    void showRecycledGroups(List<RecycledGroup> groups);

    void hideContent();

    /**
     * The screen refreshes its own buttons when the user changes the selection.
     */
    default void onSelectedCountChanged() {
    }
}
