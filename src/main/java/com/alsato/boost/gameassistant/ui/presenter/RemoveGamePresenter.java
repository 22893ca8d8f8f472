/*
 * Presenter for the remove-games screen: loadGames fetches the saved games and removeGames deletes
 * a chosen set, each as a task on TaskRunner. The load callback shows the view's spinner on start
 * and the grid on completion, and the remove callback reports completion. Both callbacks read the
 * presenter's view on each call and do nothing once it is null. cancelTasks detaches and cancels
 * whichever tasks are held.
 */
package com.alsato.boost.gameassistant.ui.presenter;

import com.alsato.boost.gameassistant.model.GameApp;

import java.util.ArrayList;
import java.util.HashSet;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import task.LoadGamesTask;
import task.RemoveGamesTask;

import gamecontract.RemoveGamePresenterInterface;
import gamecontract.RemoveGameView;

import com.welvelix.common.Logger;
import util.TaskRunner;

public class RemoveGamePresenter extends BasePresenter<RemoveGameView>
        implements RemoveGamePresenterInterface {

    public static final Logger logger = Logger.forClass(RemoveGamePresenter.class);

    public LoadGamesTask loadTask;
    public RemoveGamesTask removeTask;

    public final LoadGamesTask.Callback loadCallback = new LoadGamesTask.Callback() {
        @Override
        public void onLoadStart(String loadPackageName) {
            logger.log("==> onLoadStart");

            RemoveGameView view = RemoveGamePresenter.this.view;
            if (view == null) {
                return;
            }

            view.showLoading();
        }

        @Override
        public void onLoadComplete(ArrayList<GameApp> games) {
            logger.log("==> onLoadComplete");

            RemoveGameView view = RemoveGamePresenter.this.view;
            if (view == null) {
                return;
            }

            view.showGames(games);
        }
    };

    public final RemoveGamesTask.Callback removeCallback = new RemoveGamesTask.Callback() {
        @Override
        public void onRemoveComplete() {
            RemoveGameView view = RemoveGamePresenter.this.view;
            if (view == null) {
                return;
            }

            view.onRemoveComplete();
        }
    };

    @Override
    public final void removeGames(HashSet<GameApp> games) {
        RemoveGameView view = this.view;
        if (view == null) {
            return;
        }

        // An empty or null set starts no task, so no remove callback follows; for example, a set
        // of size 0 returns here and onRemoveComplete never fires.
        if (games == null || games.isEmpty()) {
            return;
        }

        // The set is copied into a new ArrayList, so later changes to the caller's set do not
        // alter the task's list; the list's order is the HashSet's iteration order.
        removeTask = new RemoveGamesTask(view.getContext(), new ArrayList<>(games));
        removeTask.callback = removeCallback;
        TaskRunner.execute(removeTask);
    }

    @Override
    public final void loadGames() {
        RemoveGameView view = this.view;
        if (view == null) {
            return;
        }

        loadTask = new LoadGamesTask(view.getContext());
        loadTask.callback = loadCallback;
        TaskRunner.execute(loadTask);
    }

    @Override
    public final void cancelTasks() {
        // Clearing the callback first leaves a late result with no callback to carry it to the
        // view.
        if (loadTask != null) {
            loadTask.callback = null;
            loadTask.cancel(true);
            loadTask = null;
        }
        if (removeTask != null) {
            removeTask.callback = null;
            removeTask.cancel(true);
            removeTask = null;
        }
    }

}
