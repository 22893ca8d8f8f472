package core.app.main.boost.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface CleanMemoryView extends MvpView {
    void onCleanMemoryComplete(long cleanedSize, int cleanedAppCount);

    String getAdPresenterId();
}
