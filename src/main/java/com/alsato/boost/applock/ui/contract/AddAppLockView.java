package com.alsato.boost.applock.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import app.lock.ui.adapter.AppListItem;

import java.util.List;

/**
 * The page that adds apps to the app lock.
 */
public interface AddAppLockView extends MvpView {

    void showAppList(List<AppListItem> itemList);

    void showLoading(String message);

    void finishView();
}
