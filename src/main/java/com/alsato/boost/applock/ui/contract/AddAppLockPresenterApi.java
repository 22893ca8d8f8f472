package com.alsato.boost.applock.ui.contract;

import com.alsato.boost.applock.model.AppInfo;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.Set;

/**
 * Loads the apps that are not locked yet and locks the ones the user picks.
 */
public interface AddAppLockPresenterApi extends Presenter<AddAppLockView> {

    void loadApps();

    void saveApps(Set<AppInfo> appInfos);
}
