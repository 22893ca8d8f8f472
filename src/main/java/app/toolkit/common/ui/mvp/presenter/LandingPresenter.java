package app.toolkit.common.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The presenter type of the app's plain pages (language, about, landing), which bind none.
 */
public interface LandingPresenter extends Presenter {
}
