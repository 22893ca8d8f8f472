package com.alsato.boost.applock.ui.presenter;

import applock.contract.InitAppLockView;
import applock.load.InitAppLockLoader;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.presenter.Presenter;

public class InitAppLockPresenter extends BasePresenter<InitAppLockView> implements Presenter {

    public InitAppLockLoader loadTask;
    public InitAppLockLoader.Listener loadCallback = new InitAppLockLoader.Listener() {
    };

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            loadTask.listener = null;
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void startLoading() {
        InitAppLockView view = this.view;
        if (view != null) {
            loadTask = new InitAppLockLoader(view.getContext());
            loadTask.listener = loadCallback;
            TaskExecutor.execute(loadTask, new Void[0]);
        }
    }
}
