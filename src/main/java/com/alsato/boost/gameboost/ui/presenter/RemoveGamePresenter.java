package com.alsato.boost.gameboost.ui.presenter;

import com.alsato.boost.gameboost.model.GameApp;
import com.welvelix.common.Logger;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.boost.model.AppInfoItem;
import app.boost.task.AppListTask;
import app.boost.task.GameBoostToggleTask;
import f.clean.boost.gameboost.business.AppManager;
import f.clean.boost.gameboost.ui.contract.RemoveGameContract;
import f.clean.boost.gameboost.ui.contract.RemoveGameView;

/**
 * The games of the game boost, and removing the chosen ones.
 */
public class RemoveGamePresenter extends BasePresenter<RemoveGameView> implements RemoveGameContract {
    public static final Logger logger = Logger.forClass(RemoveGamePresenter.class);

    public AppListTask loadTask;
    public int pendingRemovals = 0;

    public final AppListTask.AppListCallback loadCallback = new AppListTask.AppListCallback() {
        @Override
        public void onError(String taskId) {
            logger.debug("==> onLoadStart");
            RemoveGameView view = getView();
            if (view != null) {
                view.showLoading();
            }
        }

        @Override
        public void onLoaded(List<AppInfoItem> apps) {
            logger.debug("==> onLoadComplete");
            RemoveGameView view = getView();
            if (view != null) {
                view.showGames(AppManager.getInstance(view.getContext()).toGameApps(apps));
            }
        }
    };

    public final GameBoostToggleTask.ToggleCallback removeCallback = new GameBoostToggleTask.ToggleCallback() {
        @Override
        public void onSuccess(AppInfoItem app) {
            onRemoveDone();
        }
    };

    @Override
    public void loadRemovableGames() {
        RemoveGameView view = getView();
        if (view == null) {
            return;
        }
        loadTask = new AppListTask(view.getContext(), true);
        loadTask.callback = loadCallback;
        TaskExecutor.execute(loadTask);
    }

    @Override
    public void removeGames(Collection<GameApp> gameApps) {
        RemoveGameView view = getView();
        if (view == null || gameApps == null || gameApps.isEmpty()) {
            return;
        }
        List<GameApp> games = new ArrayList<>(gameApps);
        pendingRemovals = games.size();
        for (GameApp game : games) {
            GameBoostToggleTask task = new GameBoostToggleTask(view.getContext(), false, new AppInfoItem(game.packageName));
            task.callback = removeCallback;
            TaskExecutor.execute(task);
        }
    }

    public final void onRemoveDone() {
        pendingRemovals--;
        RemoveGameView view = getView();
        if (pendingRemovals <= 0 && view != null) {
            view.closeView();
        }
    }
}
