/*
 * Loads and deletes call block history for its view. loadBlockHistory shows loading and starts a
 * LoadBlockHistoryTask whose listener passes the records to the view. deleteBlockHistory runs a
 * DeleteBlockHistoryTask, and its listener reloads the history so the view shows the state after
 * deletion. refreshBlockHistory is the contract's entry point and only reloads, and onDestroy
 * cancels both tasks and clears their listeners.
 */
package com.alsato.boost.callassistant.ui.presenter;

import base.app.core.calls.model.BlockHistoryRecord;
import internal.boost.core.callassistant.business.asynctask.DeleteBlockHistoryTask;
import internal.boost.core.callassistant.business.asynctask.LoadBlockHistoryTask;
import internal.boost.core.callassistant.model.BlockHistory;
import internal.boost.core.callassistant.ui.contract.ICallBlockHistoryPresenter;
import internal.boost.core.callassistant.ui.contract.ICallBlockHistoryView;
import internal.boost.core.common.AppUtils;
import internal.common.core.AsyncTaskHelper;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public class CallBlockHistoryPresenter extends BasePresenter<ICallBlockHistoryView> implements ICallBlockHistoryPresenter {

    /**
     * Held so onDestroy can cancel and detach it; a new task replaces it on each load.
     */
    public LoadBlockHistoryTask blockHistoryTask;
    public DeleteBlockHistoryTask deleteHistoryTask;

    @Override
    public void refreshBlockHistory() {
        loadBlockHistory();
    }

    @Override
    public void onDestroy() {
        if (blockHistoryTask != null) {
            blockHistoryTask.cancel(true);
            blockHistoryTask.setListener(null);
            blockHistoryTask = null;
        }

        if (deleteHistoryTask != null) {
            deleteHistoryTask.cancel(true);
            deleteHistoryTask.setListener(null);
            deleteHistoryTask = null;
        }
    }

    /**
     * Returns without starting a task when no view is attached; otherwise each call starts a new
     * load.
     */
    public void loadBlockHistory() {
        ICallBlockHistoryView view = CallBlockHistoryPresenter.this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        blockHistoryTask = new LoadBlockHistoryTask(view.getContext());
        blockHistoryTask.setListener(loadHistoryListener);
        AsyncTaskHelper.executeParallel(blockHistoryTask, new Void[0]);
    }

    @Override
    public void deleteBlockHistory(Set<BlockHistory> blocks) {
        ICallBlockHistoryView view = CallBlockHistoryPresenter.this.view;
        if (view == null) {
            return;
        }

        // When AppUtils.isEmpty reports the set empty, no task starts and the view is not
        // reloaded.
        if (!AppUtils.isEmpty(blocks)) {
            deleteHistoryTask = new DeleteBlockHistoryTask(view.getContext(), blocks);
            deleteHistoryTask.setListener(deleteHistoryListener);
            AsyncTaskHelper.executeParallel(deleteHistoryTask, new Void[0]);
        }
    }

    public final DeleteBlockHistoryTask.Listener deleteHistoryListener = new DeleteBlockHistoryTask.Listener() {

        @Override
        public void onDeleted() {
            // Reloads after deletion; loadBlockHistory itself returns early if the view has since
            // detached.
            loadBlockHistory();
        }
    };
    public final LoadBlockHistoryTask.Listener loadHistoryListener = new LoadBlockHistoryTask.Listener() {

        @Override
        public void onLoaded(List<BlockHistoryRecord> histories) {
            // Guarded because the view may detach while the load runs.
            if (view != null) {
                view.showCallBlockHistory(histories);
            }
        }
    };
}
