package com.alsato.boost.gameboost.ui.presenter;

import com.welvelix.common.Logger;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

import app.boost.model.AppInfoItem;
import app.boost.task.AppListTask;
import f.clean.boost.gameboost.business.AppManager;
import f.clean.boost.gameboost.ui.contract.GameBoostMainContract;
import f.clean.boost.gameboost.ui.contract.GameBoostMainView;

/**
 * Loads the games of the game boost.
 */
public class GameBoostMainPresenter extends BasePresenter<GameBoostMainView> implements GameBoostMainContract {
    public static final Logger logger = Logger.forClass(GameBoostMainPresenter.class);

    public AppListTask loadTask;

    public final AppListTask.AppListCallback loadCallback = new AppListTask.AppListCallback() {
        @Override
        public void onError(String taskId) {
            logger.debug("==> onLoadStart");
        }

        @Override
        public void onLoaded(List<AppInfoItem> apps) {
            GameBoostMainView view = getView();
            if (view == null) {
                return;
            }
            view.showGames(AppManager.getInstance(view.getContext()).toGameApps(apps));
        }
    };

    @Override
    public void loadGameBoostGames() {
        GameBoostMainView view = getView();
        if (view == null) {
            return;
        }
        loadTask = new AppListTask(view.getContext(), true);
        loadTask.callback = loadCallback;
        TaskExecutor.execute(loadTask);
    }

    @Override
    public void onDropView() {
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
