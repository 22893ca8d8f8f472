/*
 * Presenter for adding a game: loadGames runs a task that lists installed apps, and addGame runs a
 * task that adds one app, both through TaskRunner. Each task is given a callback held in a field,
 * which forwards start, result and success to the view. Every forward re-reads the view and stops
 * when it is null, because results can arrive later. cancelTasks detaches and cancels both tasks.
 */
package com.alsato.boost.gameassistant.ui.presenter;

import com.alsato.boost.gameassistant.model.GameApp;

import java.util.List;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import task.AddGameTask;
import task.LoadInstalledAppsTask;

import gamecontract.AddGamePresenterInterface;
import gamecontract.AddGameView;

import com.welvelix.common.Logger;
import util.TaskRunner;

public class AddGamePresenter extends BasePresenter<AddGameView>
        implements AddGamePresenterInterface {

    public static final Logger logger = Logger.forClass(AddGamePresenter.class);

    public LoadInstalledAppsTask loadTask;
    public AddGameTask addTask;

    /**
     * Created once per presenter and reused by every load task, so repeated loads report through
     * the same object.
     */
    public final LoadInstalledAppsTask.Callback loadCallback = new LoadInstalledAppsTask.Callback() {

        @Override
        public void onLoadStart() {
            logger.log("==> onLoadStart");

            AddGameView view = AddGamePresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoading();
        }

        @Override
        public void onLoadComplete(List<GameApp> games) {
            logger.log("==> onLoadComplete");

            AddGameView view = AddGamePresenter.this.view;
            if (view == null) {
                return;
            }

            view.showGames(games);
        }
    };

    public final AddGameTask.Callback addCallback = new AddGameTask.Callback() {
        @Override
        public void onAddSuccess() {

            AddGameView view = AddGamePresenter.this.view;
            if (view == null) {
                return;
            }

            view.onGameAdded();
        }
    };

    @Override
    public final void addGame(GameApp app) {
        AddGameView view = this.view;
        // Without a view there is no context to build the task from, so the request is dropped.
        if (view == null) {
            return;
        }

        addTask = new AddGameTask(view.getContext(), app);
        addTask.callback = addCallback;
        TaskRunner.execute(addTask);
    }

    @Override
    public final void loadGames() {
        AddGameView view = this.view;
        if (view == null) {
            return;
        }

        loadTask = new LoadInstalledAppsTask(view.getContext());
        loadTask.callback = loadCallback;
        TaskRunner.execute(loadTask);
    }

    @Override
    public final void cancelTasks() {
        // The callback is cleared before cancel(true) so the task no longer holds this presenter's
        // callback; the field is then nulled so a second cancelTasks skips this block.
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
        if (addTask != null) {
            addTask.callback = null;
            addTask.cancel(true);
            addTask = null;
        }
    }

}
