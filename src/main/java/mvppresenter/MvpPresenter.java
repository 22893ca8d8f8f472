package mvppresenter;

import com.welvelix.common.ui.mvp.presenter.Presenter;

/**
 * The presenter type of the push developer page, which binds none.
 */
public interface MvpPresenter extends Presenter {
}
