package presenter;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * Presenter of the battery developer screen; the screen keeps its settings itself.
 */
public class BatteryDeveloperPresenter extends BasePresenter<MvpView> {
}
