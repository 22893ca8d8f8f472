/*
 * Presenter for the label-based permission tab: it checks the package-query permission, then loads
 * permission labels off the main thread. onTakeView must run before the other methods, since it
 * creates the permission helper and main-looper handler that checkPermissionAndLoad and onDestroy
 * use directly. On API 30 and above a missing permission is requested through permissionCallback;
 * on earlier versions the view is told straight away that access is granted. loadLabels hands the
 * view and the query helper to a runnable on a new thread.
 */
package com.alsato.boost.permissionmanager.ui.persenter;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import callbacks.LabelPermissionCallback;

import com.applovin.exoplayer2.d.LoadPermissionLabelsRunnable;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import com.welvelix.common.ui.mvp.view.MvpView;

import packagequery.PackageQuery;

import permissioncontract.PermissionManagerLabelPresenterContract;
import permissioncontract.PermissionManagerLabelView;

import runtimepermission.PermissionHelper;

public class PermissionManagerLabelPresenter extends BasePresenter implements PermissionManagerLabelPresenterContract
{
    public final String[] requiredPermissions;
    public final LabelPermissionCallback permissionCallback;
    public PermissionHelper permissionHelper;
    public Handler handler;

    public PermissionManagerLabelPresenter() {
        // QUERY_ALL_PACKAGES only matters from API 30, matching the version check in
        // checkPermissionAndLoad.
        this.requiredPermissions = new String[] { "android.permission.QUERY_ALL_PACKAGES" };
        this.permissionCallback = new LabelPermissionCallback(this, 15);
    }

    @Override
    public final void checkPermissionAndLoad() {
        final PermissionManagerLabelView view = (PermissionManagerLabelView) this.view;
        // Returns without effect when no view is attached.
        if (view == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 30) {
            if (this.permissionHelper.hasPermissions(this.requiredPermissions)) {
                view.onPermissionCheck(true);
            }
            else {
                this.permissionHelper.requestPermissions(this.requiredPermissions, this.permissionCallback, true);
            }
        }
        else {
            view.onPermissionCheck(true);
        }
    }

    @Override
    public final void onDestroy() {
        // Removing every callback and message (the null token) stops queued work touching a
        // destroyed view; the helper registered in onTakeView is then unregistered.
        this.handler.removeCallbacksAndMessages(null);
        this.permissionHelper.unregister();
    }

    @Override
    public final void onTakeView(final MvpView mvpView) {
        final PermissionManagerLabelView permissionManagerLabelView = (PermissionManagerLabelView) mvpView;
        this.permissionHelper = new PermissionHelper(permissionManagerLabelView.getContext(), R.string.title_permission_manager);
        this.permissionHelper.register();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadLabels() {
        final PermissionManagerLabelView view = (PermissionManagerLabelView) this.view;
        if (view == null) {
            return;
        }
        final PackageQuery packageQuery = PackageQuery.getInstance(view.getContext());
        // The runnable receives the view captured now, not whatever is attached later; each call
        // starts a separate thread.
        final Thread thread = new Thread(new LoadPermissionLabelsRunnable(this, view, packageQuery, 6));
        thread.start();
    }
}
