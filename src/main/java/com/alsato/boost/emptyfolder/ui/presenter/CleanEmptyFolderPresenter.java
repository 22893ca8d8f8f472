/*
 * Carries out the removal of a given list of empty folders for a view and passes its progress back
 * to that view. startScan builds a ScanEmptyFolderTask from the view's context, attaches the
 * shared scanCallback and runs the task through TaskExecutor. The callback forwards the start and
 * finish events to whichever view is attached at that moment. stopScan detaches the callback, then
 * cancels the current task.
 */
package com.alsato.boost.emptyfolder.ui.presenter;

import f.clean.boost.emptyfolder.business.task.ScanEmptyFolderTask;
import core.cleaner.main.emptyfolder.model.EmptyFolder;
import f.clean.boost.emptyfolder.ui.contract.CleanEmptyFolderContract;
import f.clean.boost.emptyfolder.ui.contract.CleanEmptyFolderView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

public class CleanEmptyFolderPresenter extends BasePresenter<CleanEmptyFolderView> implements CleanEmptyFolderContract {

    public ScanEmptyFolderTask scanTask;
    /**
     * This callback is created once per presenter and reused by each task it starts; each handler
     * reads the view field when the event arrives and drops the event if no view is attached.
     */
    public final ScanEmptyFolderTask.ScanCallback scanCallback = new ScanEmptyFolderTask.ScanCallback() {
        @Override
        public void onCleanStart() {
            CleanEmptyFolderView view = CleanEmptyFolderPresenter.this.view;
            if (view != null) {
                view.playLottieAnimation();
            }
        }

        @Override
        public void onCleanFinished(int cleanedCount) {
            CleanEmptyFolderView view = CleanEmptyFolderPresenter.this.view;
            if (view != null) {
                view.showCleanedResult(cleanedCount);
            }
        }
    };

    @Override
    public void stopScan() {
        if (scanTask != null) {
            // Detach the callback so a cancelled task no longer reports back
            scanTask.callback = null;
            scanTask.cancel(true);
            // Clearing the reference makes a repeated stopScan do nothing.
            scanTask = null;
        }
    }

    @Override
    public void startScan(List<EmptyFolder> emptyFolderInfos) {
        CleanEmptyFolderView view = this.view;
        if (view == null) {
            return;
        }
        scanTask = new ScanEmptyFolderTask(view.getContext(), emptyFolderInfos);
        scanTask.callback = scanCallback;
        TaskExecutor.execute(scanTask, new Void[0]);
    }
}
