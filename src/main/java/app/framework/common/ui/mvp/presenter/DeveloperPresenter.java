package app.framework.common.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The presenter type of the developer pages, which bind none.
 */
public interface DeveloperPresenter extends Presenter {
}
