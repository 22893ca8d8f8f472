package app.cleaner.boost.browser.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface EditUrlPresenter extends Presenter<EditUrlView> {
    void searchUrlHistory(String text);
}
