package com.alsato.boost.phoneboost.ui.presenter;

import com.cleaner.app.boost.MemoryManager;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import app.boost.model.AppInfoItem;
import core.app.main.boost.ui.contract.AddWhiteListActions;
import core.app.main.boost.ui.contract.AddWhiteListView;

/**
 * The installed apps not yet on the phone boost whitelist; adding one keeps the boost from stopping it.
 */
public class PhoneBoostAddWhiteListPresenter extends BasePresenter<AddWhiteListView> implements AddWhiteListActions {

    @Override
    public void onStart() {
        loadApps();
    }

    @Override
    public void loadApps() {
        AddWhiteListView view = getView();
        if (view == null) {
            return;
        }
        TaskExecutor.execute(new PhoneBoostWhiteListMainPresenter.LoadAppsTask(this, view.getContext(), false));
    }

    @Override
    public void addApp(AppInfoItem appInfoItem) {
        AddWhiteListView view = getView();
        if (view == null) {
            return;
        }
        MemoryManager.getInstance(view.getContext()).addToWhitelist(appInfoItem.packageName);
        view.onAppAdded(appInfoItem);
    }
}
