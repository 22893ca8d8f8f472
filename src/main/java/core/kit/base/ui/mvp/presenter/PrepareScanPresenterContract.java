package core.kit.base.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface PrepareScanPresenterContract extends Presenter {
}
