package lib.boost.core.applock.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import app.lock.ui.adapter.AppLockHeaderItem;

/**
 * Loads the locked apps and acts on the header above them.
 */
public interface AppLockAppListMvpPresenter extends Presenter<AppLockAppListView> {

    void onHeaderItemClick(AppLockHeaderItem appLockHeaderItem);
}
