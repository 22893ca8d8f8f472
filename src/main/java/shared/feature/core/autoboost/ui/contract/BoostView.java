package shared.feature.core.autoboost.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

public interface BoostView extends MvpView {
    void showBoostStart();

    void showBoostComplete(long memorySize, int appCount);
}
