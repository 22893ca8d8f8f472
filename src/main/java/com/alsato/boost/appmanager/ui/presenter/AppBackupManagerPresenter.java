/*
 * Presenter for the backup manager screen. Attaching the view builds a main-thread Handler and
 * shows a titled BackupDialog, and releaseResources later dismisses that dialog and drops pending
 * Handler work. scanBackups makes sure the shared PackageInstallManager exists, then runs a
 * BackupScanRunnable on a new thread with this presenter, the manager and the activity. While
 * registered on the event bus, each ApkInstalledEvent starts a fresh scan. installApk is a static
 * helper that hands an APK file to the system viewer.
 */
package com.alsato.boost.appmanager.ui.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.applovin.exoplayer2.d.BackupScanRunnable;

import apkinstall.PackageInstallManager;

import backup.BackupManagerActivity;

import dialog.BackupDialog;

import eventbus.EventBus;
import eventbus.Subscribe;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import fileutil.FileUtils;

import java.io.File;

import com.welvelix.common.Logger;

import com.welvelix.common.ui.mvp.view.MvpView;

import org.greenrobot.eventbus.ThreadMode;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

public class AppBackupManagerPresenter extends BasePresenter {
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public Handler mainHandler;
    public BackupDialog backupDialog;

    @Override
    public final void onViewAttached(MvpView mvpView) {
        BackupManagerActivity activity = (BackupManagerActivity) mvpView;
        mainHandler = new Handler(Looper.getMainLooper());
        backupDialog = new BackupDialog(activity.getContext(), R.string.title_backup_manager);
        backupDialog.show();
    }

    @Override
    public final void releaseResources() {
        // Both fields are assigned only in onViewAttached, so this must run after the view has
        // been attached.
        backupDialog.dismiss();

        // Passing null removes every pending callback and message, so nothing queued runs after
        // release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void registerEventBus() {
        // Checked first so a repeated call does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkInstalledEvent(PackageInstallManager.ApkInstalledEvent event) {
        scanBackups();
    }

    public final void scanBackups() {
        BackupManagerActivity activity = (BackupManagerActivity) view;
        // view is null when no view is attached, and the scan is then skipped.
        if (activity == null) {
            return;
        }

        Context context = activity.getContext();
        // Double-checked lazy creation: the outer test skips the lock once the instance exists,
        // and the inner test stops two threads that both saw null from each building one.
        if (PackageInstallManager.instance == null) {
            synchronized (PackageInstallManager.class) {
                if (PackageInstallManager.instance == null) {
                    PackageInstallManager.instance = new PackageInstallManager(context);
                }
            }
        }
        PackageInstallManager packageInstallManager = PackageInstallManager.instance;
        // The scan runs off the calling thread, which is the main thread when reached from
        // onApkInstalledEvent.
        new Thread(new BackupScanRunnable(this, packageInstallManager, activity, 3)).start();
    }

    public static void installApk(Context context, String apkFilePath) {
        File apkFile = new File(apkFilePath);
        Logger log = FileUtils.LOGGER;

        Intent intent = new Intent(Intent.ACTION_VIEW);

        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fileUri = FileUtils.getUriForFile(context, apkFile, true);
        } else {
            fileUri = FileUtils.getUriForFile(context, apkFile, false);
        }

        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // Lets the receiving app read the content URI for the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start the viewer is logged and the method returns normally.
            log.error(null, e);
        }
    }
}
