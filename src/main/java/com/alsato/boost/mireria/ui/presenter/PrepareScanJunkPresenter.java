package com.alsato.boost.mireria.ui.presenter;

import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import app.task.BaseTask;
import shared.boost.app.junk.scan.JunkFinder;
import shared.boost.app.junk.ui.contract.PrepareScanJunkView;
import shared.boost.app.junk.ui.contract.PrepareScanPresenter;

/**
 * Gets the junk finder ready (installed apps and their names) while the preparing animation plays.
 */
public class PrepareScanJunkPresenter extends BasePresenter<PrepareScanJunkView> implements PrepareScanPresenter {
    public JunkFinder junkFinder;
    public PrepareTask prepareTask;

    @Override
    public void prepareScan() {
        PrepareScanJunkView view = getView();
        if (view == null) {
            return;
        }
        junkFinder = new JunkFinder(view.getContext());
        prepareTask = new PrepareTask(this, junkFinder);
        TaskExecutor.execute(prepareTask);
    }

    @Override
    public JunkFinder getJunkFinder() {
        return junkFinder;
    }

    @Override
    public void onDropView() {
        if (prepareTask != null) {
            prepareTask.cancel(true);
            prepareTask = null;
        }
    }

    public static class PrepareTask extends BaseTask<Void, Void, JunkFinder> {
        public final PrepareScanJunkPresenter presenter;
        public final JunkFinder junkFinder;

        public PrepareTask(PrepareScanJunkPresenter presenter, JunkFinder junkFinder) {
            this.presenter = presenter;
            this.junkFinder = junkFinder;
        }

        @Override
        public JunkFinder runInBackground(Void... params) {
            junkFinder.prepare();
            return junkFinder;
        }

        @Override
        public void onResult(JunkFinder result) {
            PrepareScanJunkView view = presenter.getView();
            if (view != null && !isCancelled()) {
                view.onPrepareScanFinished(result);
            }
        }
    }
}
