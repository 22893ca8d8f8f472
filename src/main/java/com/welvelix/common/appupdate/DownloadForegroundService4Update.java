/*
 * Runs an app-update download as a foreground service that shows a progress notification. onCreate
 * sets up a silent notification channel on Android O and later, builds the notification from the
 * UpdateController callback's context, enters the foreground and creates a DownloadManager bound
 * to the listener field. Each onStartCommand reads the version info from the intent, cancels any
 * running download and starts the new one. The listener refreshes the same notification with
 * progress and hands a finished file to UpdateController. It stops the service on completion or
 * failure, but not on cancel.
 */
package com.welvelix.common.appupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.welvelix.common.Logger;
import lib.common.core.download.DownloadManager;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import java.io.File;

public class DownloadForegroundService4Update extends Service {
    public static final Logger logger = Logger.create(Logger.createTag(""));

    public DownloadManager downloadManager;

    public UpdateController.VersionInfo versionInfo;

    public NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels exist only from API 26. Below that, NotificationCompat ignores the channel id,
        // and sound and vibration are switched off on the builder itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager
                    = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("update",
                        getString(R.string.update), NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // UpdateController must be initialized, with its listener set, before this service starts;
        // otherwise creation fails with IllegalStateException.
        UpdateController.UpdateCallback updateCallback = UpdateController.getInstance().updateListener;
        if (updateCallback == null) {
            throw new IllegalStateException("UpdateController is not inited");
        }

        notificationBuilder = new NotificationCompat.Builder(this, "update");
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        // Color and title come from the callback's context, while the content text uses this
        // service's own resources.
        Context callbackContext = updateCallback.getContext();
        notificationBuilder.setColor(ContextCompat.getColor(callbackContext, R.color.th_primary));
        notificationBuilder.setContentTitle(callbackContext.getString(R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.notification_message_downloading_new_version));
        notificationBuilder.setSound(null);
        notificationBuilder.setVibrate(null);

        // The same id is reused in onProgressUpdate, so each progress update replaces this
        // notification instead of adding a new one.
        startForeground(2016030701, notificationBuilder.build());

        downloadManager = new DownloadManager();
        downloadManager.listener = downloadListener;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification once the service ends.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there is no version info to download, so the call returns without
        // starting anything.
        if (intent == null) {
            logger.error("intent is null");
            return START_NOT_STICKY;
        }

        versionInfo = intent.getParcelableExtra("version_info");
        if (versionInfo == null) {
            logger.error("Can not getParcelableExtra: version_info");
            return START_NOT_STICKY;
        }

        // The task id is the URL's hashCode, so two requests for the same URL produce tasks with
        // equal ids.
        DownloadManager.DownloadTask task = new DownloadManager.DownloadTask(versionInfo.downloadUrl.hashCode(),
                versionInfo.downloadUrl, versionInfo.downloadFilePath, null, versionInfo.fileChecksum);

        // The manager is reused across start commands, so a running download is cancelled before
        // the new one starts; its cancel callback does not stop the service.
        if (downloadManager.isDownloading()) {
            downloadManager.cancel();
        }

        downloadManager.startDownload(task);
        // START_NOT_STICKY means that if the system kills the service, it is not recreated, and
        // the download does not resume by itself.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadComplete(DownloadManager.DownloadTask task) {
            logger.debug("Download for update complete");
            UpdateController.getInstance().onUpdateDownloaded(DownloadForegroundService4Update.this, versionInfo);
            // Stopping after the result is handed to UpdateController triggers onDestroy, which
            // removes the notification.
            stopSelf();
        }

        @Override
        public void onDownloadFailed(DownloadManager.DownloadTask task, int errorCode) {
            logger.warn("Download for update failed, errorCode=" + errorCode);

            // The partly written or rejected file at the task path is deleted, so nothing is left
            // at that path after a failure.
            File downloadFile = new File(task.filePath);
            if (downloadFile.exists()) {
                boolean isDeleted = downloadFile.delete();
                if (!isDeleted) {
                    logger.warn("Fail to delete the error file.");
                }
            }

            // The background-download flag is cleared only for DownloadBackground mode, so later
            // checks see that no background download is active.
            if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                UpdateController.isDownloadingInBackground = false;
            }
            stopSelf();
        }

        @Override
        public void onProgressUpdate(DownloadManager.DownloadTask task, long totalBytes, long downloadedBytes, long speed) {
            logger.debug("Download for update progress update, " + downloadedBytes + "/" + totalBytes);
            if (notificationBuilder != null) {
                // Example: 2,500,000 of 10,000,000 bytes gives 25.0, which is shown as 25 of 100.
                // With totalBytes 0, the double division yields Infinity or NaN, which cast to
                // Integer.MAX_VALUE or 0.
                double progress = 100.0 * downloadedBytes / totalBytes;
                notificationBuilder.setProgress(100, (int) progress, false);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(2016030701, notificationBuilder.build());
                }
            }
        }

        @Override
        public void onDownloadCancelled(DownloadManager.DownloadTask task) {
            logger.debug("Download for update cancelled, url: " + task.url);

            // The service keeps running: a cancel happens when a new download replaces the current one
            if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                UpdateController.isDownloadingInBackground = false;
            }
        }
    };
}
