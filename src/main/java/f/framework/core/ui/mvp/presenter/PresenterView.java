package f.framework.core.ui.mvp.presenter;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The presenter type of a screen that has no presenter.
 */
public interface PresenterView extends Presenter {
}
