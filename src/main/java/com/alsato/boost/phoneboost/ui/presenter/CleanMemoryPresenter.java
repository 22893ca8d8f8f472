package com.alsato.boost.phoneboost.ui.presenter;

import com.alsato.boost.phoneboost.model.RunningApp;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.Collection;

import app.boost.task.CleanMemoryTask;
import lib.cleaner.app.booster.BoostManager;
import core.app.main.boost.ui.contract.CleanMemoryActions;
import core.app.main.boost.ui.contract.CleanMemoryView;

/**
 * Stops the chosen background apps and reports the memory and app count freed.
 */
public class CleanMemoryPresenter extends BasePresenter<CleanMemoryView> implements CleanMemoryActions {

    public final CleanMemoryTask.CleanCallback cleanCallback = new CleanMemoryTask.CleanCallback() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onResult(long released, int killed) {
            CleanMemoryView view = getView();
            if (view != null) {
                BoostManager.getInstance(view.getContext()).markBoosted();
                view.onCleanMemoryComplete(released, killed);
            }
        }
    };

    @Override
    public void cleanMemory(Collection<RunningApp> runningApps) {
        CleanMemoryView view = getView();
        if (view == null) {
            return;
        }
        CleanMemoryTask task = new CleanMemoryTask(view.getContext(), runningApps);
        task.listener = cleanCallback;
        TaskExecutor.execute(task);
    }
}
