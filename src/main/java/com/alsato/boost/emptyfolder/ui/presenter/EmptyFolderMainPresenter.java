/*
 * Runs the search for empty folders behind the main empty-folder screen and relays its progress to
 * the view. startScan creates an EmptyFolderScanTask with the view's context, attaches the shared
 * scanCallback and hands the task to TaskExecutor. The callback sends running folder counts and
 * then the final list to the view, re-reading the current view each time and skipping the update
 * if none is attached. stopScan detaches the callback before cancelling, so nothing reaches the
 * view afterwards.
 */
package com.alsato.boost.emptyfolder.ui.presenter;

import f.clean.boost.emptyfolder.business.task.EmptyFolderScanTask;
import f.clean.boost.emptyfolder.ui.contract.EmptyFolderMainContract;
import f.clean.boost.emptyfolder.ui.contract.EmptyFolderMainView;
import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;

import core.cleaner.main.emptyfolder.model.EmptyFolder;

public class EmptyFolderMainPresenter extends BasePresenter<EmptyFolderMainView>
        implements EmptyFolderMainContract {

    public static final Logger2 log = Logger2.forClass(EmptyFolderMainPresenter.class);

    public EmptyFolderScanTask scanTask;

    public final EmptyFolderScanTask.ScanCallback scanCallback = new EmptyFolderScanTask.ScanCallback() {
        @Override
        public void onFolderCountUpdated(int count) {
            EmptyFolderMainView view = EmptyFolderMainPresenter.this.view;
            if (view != null) {
                view.updateFolderCount(count);
            }
        }

        @Override
        public void onScanFinished(List<EmptyFolder> emptyFolders) {
            EmptyFolderMainView view = EmptyFolderMainPresenter.this.view;
            if (view != null) {
                view.showEmptyFolders(emptyFolders);
            }
        }
    };

    @Override
    public void startScan() {
        EmptyFolderMainView view = this.view;
        // Without an attached view there is no context to build the task from, so nothing starts
        // and scanTask keeps its previous value.
        if (view == null) {
            return;
        }
        scanTask = new EmptyFolderScanTask(view.getContext());
        scanTask.callback = scanCallback;
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public void stopScan() {
        if (scanTask != null) {
            // Detach the callback so a cancelled task no longer reports back
            scanTask.callback = null;
            scanTask.cancel(true);
            // Nulling the field makes a second stopScan call harmless.
            scanTask = null;
        }
    }
}
