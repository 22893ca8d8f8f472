package com.alsato.boost.gameboost.ui.presenter;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.Logger;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

import app.boost.model.AppInfoItem;
import app.boost.task.AppListTask;
import app.boost.task.GameBoostToggleTask;
import f.clean.boost.gameboost.business.AppManager;
import f.clean.boost.gameboost.ui.contract.AddGameContract;
import f.clean.boost.gameboost.ui.contract.AddGameView;

/**
 * The installed apps that can be added to the game boost, and adding one.
 */
public class AddGamePresenter extends BasePresenter<AddGameView> implements AddGameContract {
    public static final Logger logger = Logger.forClass(AddGamePresenter.class);

    public AppListTask loadTask;
    public GameBoostToggleTask addTask;

    public final AppListTask.AppListCallback loadCallback = new AppListTask.AppListCallback() {
        @Override
        public void onError(String taskId) {
            logger.debug("==> onLoadStart");
            AddGameView view = getView();
            if (view != null) {
                view.showLoading();
            }
        }

        @Override
        public void onLoaded(List<AppInfoItem> apps) {
            logger.debug("==> onLoadComplete");
            AddGameView view = getView();
            if (view != null) {
                view.showGames(AppManager.getInstance(view.getContext()).toGameApps(apps));
            }
        }
    };

    @Override
    public void loadAddableGames() {
        AddGameView view = getView();
        if (view == null) {
            return;
        }
        loadTask = new AppListTask(view.getContext(), false);
        loadTask.callback = loadCallback;
        TaskExecutor.execute(loadTask);
    }

    @Override
    public void addGame(final GameApp gameApp) {
        AddGameView view = getView();
        if (view == null) {
            return;
        }
        addTask = new GameBoostToggleTask(view.getContext(), true, new AppInfoItem(gameApp.packageName));
        addTask.callback = new GameBoostToggleTask.ToggleCallback() {
            @Override
            public void onSuccess(AppInfoItem app) {
                AddGameView addGameView = getView();
                if (addGameView != null) {
                    addGameView.removeGame(gameApp);
                }
            }
        };
        TaskExecutor.execute(addTask);
    }

    @Override
    public void onDropView() {
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
        if (addTask != null) {
            addTask.callback = null;
            addTask = null;
        }
    }
}
