/*
 * Presenter for the main game screen: loadGames lists the saved games and loadDetail loads one
 * game's detail, each as a task run through TaskRunner with a callback kept in a field. Only load
 * completion reaches the view, through showGames; load start is just logged. cancelTasks detaches
 * and cancels whichever tasks are held.
 */
package com.alsato.boost.gameassistant.ui.presenter;

import android.support.v4.media.b;

import androidx.constraintlayout.core.state.f_2;

import com.alsato.boost.gameassistant.model.GameApp;

import java.util.ArrayList;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import task.LoadGameDetailTask;
import task.LoadGamesTask;

import gamecontract.GameAssistantMainPresenterInterface;
import gamecontract.GameAssistantMainView;

import com.welvelix.common.Logger;
import util.TaskRunner;

public class GameAssistantMainPresenter extends BasePresenter<GameAssistantMainView>
        implements GameAssistantMainPresenterInterface {

    public static final Logger logger = Logger.forClass(GameAssistantMainPresenter.class);

    public LoadGamesTask loadTask;
    public LoadGameDetailTask detailTask;

    public final LoadGamesTask.Callback loadCallback = new LoadGamesTask.Callback() {

        @Override
        public void onLoadStart(String loadPackageName) {
            b.y("==> onLoadStart: ", loadPackageName, logger);
        }

        @Override
        public void onLoadComplete(ArrayList<GameApp> games) {
            logger.log("==> onLoadComplete");

            GameAssistantMainView view = GameAssistantMainPresenter.this.view;
            if (view == null) {
                return;
            }

            view.showGames(games);
        }
    };

    /**
     * Created once and handed to every detail task.
     */
    public final f_2 detailCallback = new f_2(17);

    @Override
    public final void loadGames() {
        GameAssistantMainView view = this.view;
        if (view == null) {
            return;
        }

        loadTask = new LoadGamesTask(view.getContext());
        loadTask.callback = loadCallback;
        TaskRunner.execute(loadTask);
    }

    @Override
    public final void loadDetail(GameApp app) {
        GameAssistantMainView view = this.view;
        if (view == null) {
            return;
        }

        // Each call replaces detailTask, so cancelTasks reaches only the most recent detail task.
        detailTask = new LoadGameDetailTask(view.getContext(), app);
        detailTask.callback = detailCallback;
        TaskRunner.execute(detailTask);
    }

    @Override
    public final void cancelTasks() {
        // Same order for both tasks: clear the callback, cancel with true, null the field, so a
        // repeated call skips both blocks.
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
        if (detailTask != null) {
            detailTask.callback = null;
            detailTask.cancel(true);
            detailTask = null;
        }
    }

}
