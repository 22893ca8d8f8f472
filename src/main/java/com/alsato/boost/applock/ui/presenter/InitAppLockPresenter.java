package com.alsato.boost.applock.ui.presenter;

import com.alsato.boost.applock.model.AppInfo;

import applock.contract.InitAppLockView;
import applock.load.InitAppLockLoader;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;

import java.util.List;
import java.util.Set;

public class InitAppLockPresenter extends BasePresenter<InitAppLockView> implements Presenter<InitAppLockView> {

    public InitAppLockLoader loadTask;
    public InitAppLockLoader.Listener loadCallback = new InitAppLockLoader.Listener() {
        @Override
        public void onLoaded(List<AppInfo> apps, Set<AppInfo> suggestedApps) {
            InitAppLockView view = InitAppLockPresenter.this.view;
            if (view != null) {
                view.onAppsLoaded(apps, suggestedApps);
            }
        }
    };

    @Override
    public void onTakeView(InitAppLockView view) {
        startLoading();
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void startLoading() {
        InitAppLockView view = this.view;
        if (view != null) {
            loadTask = new InitAppLockLoader(view.getContext());
            loadTask.listener = loadCallback;
            TaskExecutor.execute(loadTask, new Void[0]);
        }
    }
}
