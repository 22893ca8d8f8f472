/*
 * Drives a big-file scan and a file deletion as background tasks and reports their results to the
 * attached view. startScan and startDeleteFiles each build a task, hook one of the two listener
 * objects to it and hand it to TaskExecutor. The listeners then push the finished list to the
 * view, but only while a view is still attached. cancelTasks detaches both listeners before
 * cancelling, so a task that finishes afterwards reaches nothing.
 */
package com.alsato.boost.bigfiles.ui.presenter;

import com.alsato.boost.bigfiles.model.FileInfo;

import com.welvelix.common.Logger2;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import lib.boost.core.bigfiles.business.task.DeleteFilesTask;
import lib.boost.core.bigfiles.business.task.ScanFilesTask;
import lib.boost.core.bigfiles.ui.contract.BigFilesPresenter;
import lib.boost.core.bigfiles.ui.contract.BigFilesView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ScanBigFilesPresenter extends BasePresenter<BigFilesView> implements BigFilesPresenter {
    public static final Logger2 LOG = Logger2.forClass(ScanBigFilesPresenter.class);
    public ScanFilesTask scanTask;
    public DeleteFilesTask deleteTask;

    /**
     * Only completion is acted on here; the progress and per-file callbacks have empty bodies, so
     * the view gets its results once, as one whole list.
     */
    public final ScanFilesTask.Listener scanListener = new ScanFilesTask.Listener() {
        @Override
        public void onScanningProgressUpdate(int currentScannedFileCount, long currentFoundFileSize) {
        }

        @Override
        public void onScannedFileFound(FileInfo fileInfo) {
        }

        @Override
        public void onScanComplete(List<FileInfo> fileInfos) {
            BigFilesView view = ScanBigFilesPresenter.this.view;
            if (view != null) {
                view.showScanComplete(fileInfos);
            }
        }
    };

    public final DeleteFilesTask.Listener deleteListener = new DeleteFilesTask.Listener() {
        @Override
        public void onPreparingProgressUpdate(int totalFileCount, int deletedFileCount) {
        }

        @Override
        public void onDeleteComplete(boolean deleteFileResult, List<FileInfo> fileInfoList, long sizeCleaned) {
            BigFilesView view = ScanBigFilesPresenter.this.view;
            if (view != null) {
                // The view takes a set, so the deleted list is copied into a HashSet, and any
                // entry that appears twice in the list ends up there once.
                view.removeDeletedFiles(new HashSet<>(fileInfoList));
            }
        }
    };

    @Override
    public void cancelTasks() {
        if (scanTask != null) {
            // The listener is cleared first so a callback already on its way cannot reach this
            // presenter after cancellation.
            scanTask.listener = null;
            scanTask.cancel(true);
            scanTask = null;
        }

        if (deleteTask != null) {
            deleteTask.listener = null;
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    @Override
    public void startScan(int fileTypes, int fileSize) {
        BigFilesView view = this.view;
        // The view supplies the Context the scan task needs, so nothing starts while no view is
        // attached.
        if (view == null) {
            return;
        }

        scanTask = new ScanFilesTask(view.getContext(), fileTypes, fileSize);
        scanTask.listener = scanListener;
        view.showScanning();
        TaskExecutor.execute(scanTask, new Void[0]);
    }

    @Override
    public void startDeleteFiles(Set<FileInfo> fileInfos) {
        BigFilesView view = this.view;
        if (view == null) {
            return;
        }

        deleteTask = new DeleteFilesTask(fileInfos);
        deleteTask.listener = deleteListener;
        TaskExecutor.execute(deleteTask, new Void[0]);
    }
}
