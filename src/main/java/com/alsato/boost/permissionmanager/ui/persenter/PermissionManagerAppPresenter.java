/*
 * Presenter for the apps tab: it checks the package-query permission and starts a background load
 * task built on the shared package query helper. onTakeView sets up the permission helper and a
 * main-looper handler, so it has to come before checkPermissionAndLoad and onDestroy, which use
 * both without null checks. Below API 30 the check is skipped and the view is told access is
 * granted; otherwise a missing permission is requested through permissionCallback.
 */
package com.alsato.boost.permissionmanager.ui.persenter;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.view.inputmethod.PermissionCheckCallback;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import com.welvelix.common.ui.mvp.view.MvpView;

import packagequery.PackageQuery;

import permissioncontract.PermissionManagerAppPresenterContract;
import permissioncontract.PermissionManagerAppView;

import runtimepermission.PermissionHelper;

import tasks.LoadPermissionAppsTask;

public class PermissionManagerAppPresenter extends BasePresenter implements PermissionManagerAppPresenterContract
{
    public final String[] requiredPermissions;
    public final PermissionCheckCallback permissionCallback;
    public PermissionHelper permissionHelper;
    public Handler handler;

    public PermissionManagerAppPresenter() {
        // Only this one permission is checked; it governs listing other installed apps from API
        // 30.
        this.requiredPermissions = new String[] { "android.permission.QUERY_ALL_PACKAGES" };
        this.permissionCallback = new PermissionCheckCallback(this, 27);
    }

    @Override
    public final void checkPermissionAndLoad() {
        final PermissionManagerAppView view = (PermissionManagerAppView) this.view;
        // Returns silently when no view is attached.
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
    public final void loadPermissionApps() {
        final PermissionManagerAppView view = (PermissionManagerAppView) this.view;
        if (view == null) {
            return;
        }
        final PackageQuery packageQuery = PackageQuery.getInstance(view.getContext());
        // The task gets the presenter and the query helper; a new thread is started on every call,
        // with nothing cancelling earlier ones.
        final Thread thread = new Thread(new LoadPermissionAppsTask(12, this, packageQuery));
        thread.start();
    }

    @Override
    public final void onDestroy() {
        // Clears pending handler callbacks first so nothing posted runs after destroy, then
        // unregisters the helper.
        this.handler.removeCallbacksAndMessages(null);
        this.permissionHelper.unregister();
    }

    @Override
    public final void onTakeView(final MvpView mvpView) {
        final PermissionManagerAppView permissionManagerAppView = (PermissionManagerAppView) mvpView;
        // The helper is created per attached view, using that view's context and the screen title
        // resource.
        this.permissionHelper = new PermissionHelper(permissionManagerAppView.getContext(), R.string.title_permission_manager);
        this.permissionHelper.register();
        this.handler = new Handler(Looper.getMainLooper());
    }
}
