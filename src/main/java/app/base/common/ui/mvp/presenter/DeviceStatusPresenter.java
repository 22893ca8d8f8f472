package app.base.common.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

/**
 * Presenter type of the device status screen, which reads the device itself.
 */
public class DeviceStatusPresenter extends BasePresenter<MvpView> {
}
