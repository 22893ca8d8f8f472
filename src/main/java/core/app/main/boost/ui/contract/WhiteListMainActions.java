package core.app.main.boost.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import app.boost.model.AppInfoItem;

public interface WhiteListMainActions extends Presenter<WhiteListMainView> {
    void loadApps();

    void removeApp(AppInfoItem appInfoItem);
}
