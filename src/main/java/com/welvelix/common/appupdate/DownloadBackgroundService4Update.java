/*
 * Runs one app-update download inside a job-style work call and keeps that call open until the
 * download ends. onCreate builds a DownloadManager wired to the listener field. onHandleWork reads
 * the version info from the intent, starts the download, then waits on a one-count latch. The
 * listener's complete, failed and cancelled callbacks each release that latch, and they read the
 * versionInfo field set by the latest onHandleWork call.
 */
package com.welvelix.common.appupdate;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import com.welvelix.common.Logger;
import lib.common.core.download.DownloadManager;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DownloadBackgroundService4Update extends ThinkJobIntentService {
    public static final Logger logger = Logger.create(Logger.createTag(""));

    public DownloadManager downloadManager;
    public UpdateController.VersionInfo versionInfo;

    /**
     * Created fresh for each onHandleWork call; any callback that ends the download counts it
     * down, which lets the waiting work call return.
     */
    public CountDownLatch downloadLatch;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        versionInfo = intent.getParcelableExtra("version_info");
        if (versionInfo == null) {
            logger.error("Can not getParcelableExtra: version_info");
            return;
        }

        // The task id is the URL's hashCode, so two requests for the same URL produce tasks with
        // equal ids.
        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(versionInfo.downloadUrl.hashCode(),
                versionInfo.downloadUrl, versionInfo.downloadFilePath, null, versionInfo.fileChecksum);

        // A running download is cancelled before the new task starts; its cancel callback then
        // clears the background flag when the stored mode is DownloadBackground.
        if (downloadManager.isDownloading()) {
            downloadManager.cancel();
        }

        downloadLatch = new CountDownLatch(1);
        downloadManager.startDownload(task);

        // Keep the work running until the download finishes, fails or is cancelled
        try {
            // The wait is capped at ten minutes; on timeout the work call simply returns, and the
            // download may still be running.
            downloadLatch.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            logger.logException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        downloadManager = new DownloadManager();
        downloadManager.listener = downloadListener;
    }

    public DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadComplete(DownloadManager.DownloadTask task) {
            logger.debug("Download for update complete");
            UpdateController.getInstance().onUpdateDownloaded(DownloadBackgroundService4Update.this, versionInfo);
            downloadLatch.countDown();
        }

        @Override
        public void onDownloadFailed(DownloadManager.DownloadTask task, int errorCode) {
            logger.warn("Download for update failed, errorCode=" + errorCode);

            // The partly written or rejected file at the task path is removed so nothing is left
            // there after a failure.
            File downloadFile = new File(task.filePath);
            if (downloadFile.exists()) {
                boolean isDeleted = downloadFile.delete();
                if (!isDeleted) {
                    logger.warn("Fail to delete the error file.");
                }
            }

            // The background-download flag is cleared only for DownloadBackground mode, so later
            // checks of it see that no background download is active.
            if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                UpdateController.isDownloadingInBackground = false;
            }
            downloadLatch.countDown();
        }

        @Override
        public void onProgressUpdate(DownloadManager.DownloadTask task, long totalBytes, long downloadedBytes, long speed) {
            logger.debug("Download for update progress update, " + downloadedBytes + "/" + totalBytes);
        }

        @Override
        public void onDownloadCancelled(DownloadManager.DownloadTask task) {
            logger.debug("Download for update cancelled, url: " + task.url);

            if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                UpdateController.isDownloadingInBackground = false;
            }
            downloadLatch.countDown();
        }
    };
}
