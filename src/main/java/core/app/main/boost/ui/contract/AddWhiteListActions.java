package core.app.main.boost.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import app.boost.model.AppInfoItem;

public interface AddWhiteListActions extends Presenter<AddWhiteListView> {
    void loadApps();

    void addApp(AppInfoItem appInfoItem);
}
