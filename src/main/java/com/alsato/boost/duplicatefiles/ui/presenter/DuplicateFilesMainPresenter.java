/*
 * Runs the duplicate-file scan and the deletion as background tasks and forwards their listener
 * callbacks to the bound view. When a scan finishes, its list is kept in mDuplicateFiles, and
 * deleteFiles later passes that list to the delete task, so a scan must finish first. After a
 * delete finishes, the view is asked to scan again. onDestroy detaches the listeners from both
 * tasks and cancels them.
 */
package com.alsato.boost.duplicatefiles.ui.presenter;

import com.alsato.boost.bigfiles.model.FileInfo;

import core.app.main.duplicates.business.task.DeleteFilesTask;
import core.app.main.duplicates.business.task.FindDuplicatesTask;
import core.app.main.duplicates.model.DuplicateFileItem;
import core.app.main.duplicates.model.DuplicateFilesResult;
import core.app.main.duplicates.ui.contract.IDuplicateFilesMainPresenter;
import core.app.main.duplicates.ui.contract.IDuplicateFilesMainView;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Set;

public class DuplicateFilesMainPresenter extends BasePresenter<IDuplicateFilesMainView> implements IDuplicateFilesMainPresenter {

    public static final Logger2 LOG = Logger2.createForClass(DuplicateFilesMainPresenter.class);

    public FindDuplicatesTask mScanTask;
    public DeleteFilesTask mDeleteTask;
    public List<DuplicateFileItem> mDuplicateFiles;

    @Override
    public void onDestroy() {
        // Detaches the listener first, then cancels the task with interruption allowed and drops
        // the reference; the delete task below is handled the same way.
        if (mScanTask != null) {
            mScanTask.setListener(null);
            mScanTask.cancel(true);
            mScanTask = null;
        }

        if (mDeleteTask != null) {
            mDeleteTask.setListener(null);
            mDeleteTask.cancel(true);
            mDeleteTask = null;
        }
    }

    @Override
    public void startScan() {
        IDuplicateFilesMainView view = getView();
        // With no view attached the scan is not started, since the task needs the view's Context.
        if (view == null)
            return;

        // Scan
        mScanTask = new FindDuplicatesTask(view.getContext());
        mScanTask.setListener(mScanListener);
        TaskExecutor.execute(mScanTask);
    }

    @Override
    public void deleteFiles(Set<FileInfo> toDeleteFiles) {
        IDuplicateFilesMainView view = getView();
        if (view == null)
            return;

        // Select Delete Files
        mDeleteTask = new DeleteFilesTask(mDuplicateFiles, toDeleteFiles);
        mDeleteTask.setListener(mDeleteListener);
        TaskExecutor.execute(mDeleteTask);
    }

    public final FindDuplicatesTask.Listener mScanListener = new FindDuplicatesTask.Listener() {
        @Override
        public void onScanningStart() {
            IDuplicateFilesMainView view = getView();
            if (view == null) {
                return;
            }
            LOG.d("onScanningStart");
            view.showScanning();
        }

        @Override
        public void onFilesFound(int filesCount, long size) {
            IDuplicateFilesMainView view = getView();
            if (view == null) {
                return;
            }
            view.onFilesFound(filesCount, size);
        }

        @Override
        public void onScanningFinished(List<DuplicateFileItem> duplicateFiles) {
            IDuplicateFilesMainView view = getView();
            if (view == null) {
                return;
            }

            // Kept so that deleteFiles can give the delete task the full list of items along with
            // the chosen files.
            mDuplicateFiles = duplicateFiles;

            view.onScanFinished(new DuplicateFilesResult(duplicateFiles));
        }
    };

    public final DeleteFilesTask.Listener mDeleteListener = new DeleteFilesTask.Listener() {
        @Override
        public void onDeleteFilesFinished(Set<FileInfo> unDeleteFiles) {
            IDuplicateFilesMainView view = getView();
            if (view == null) {
                return;
            }

            LOG.d("Delete Files Finish, is go to scan ? ");

            // The set of files left undeleted is ignored; a fresh scan rebuilds the list the view
            // shows.
            view.requestScan();
        }
    };

}
