package core.app.main.boost.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface CleanMemoryView extends MvpView {
    void onCleanMemoryComplete(long cleanedSize, int cleanedAppCount);

    /**
     * The boost and its animation are over: open the result page.
     */
    void showTaskResult();

    String getAdPresenterId();
}
