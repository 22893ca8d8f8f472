/*
 * Presenter for the single-app permission screen. onTakeView must run first, because it creates
 * the permission helper and the main-thread handler that checkPermissionAndLoad and onDestroy use.
 * On API 30 and above the package-query permission is checked and, if missing, requested with
 * permissionCallback; on older versions the view is told at once that access is available.
 * queryPackagePermissions runs the lookup on a new thread.
 */
package com.alsato.boost.permissionmanager.ui.persenter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import callbacks.PermissionCallback;

import com.applovin.exoplayer2.h.f0_2;

import alsato.cleaner.boost.privacy.antivirus.mini.R;

import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import com.welvelix.common.ui.mvp.view.MvpView;

import packagequery.PackageQuery;

import permissioncontract.AppPermissionsPresenterContract;
import permissioncontract.AppPermissionsView;

import runtimepermission.PermissionHelper;

public class AppPermissionsPresenter extends BasePresenter implements AppPermissionsPresenterContract
{
    @SuppressLint("InlinedApi") public final String[] requiredPermissions;
    public Handler handler;
    public final PermissionCallback permissionCallback;
    public PermissionHelper permissionHelper;

    public AppPermissionsPresenter()
    {
        // QUERY_ALL_PACKAGES applies from API 30, which is why only those versions check it below.
        this.requiredPermissions = new String[] { "android.permission.QUERY_ALL_PACKAGES" };
        this.permissionCallback = new PermissionCallback(this, 9);
    }

    @Override
    public final void checkPermissionAndLoad() {
        final AppPermissionsView view = (AppPermissionsView) this.view;
        // Returns silently when no view is attached, so a late call after detach does nothing.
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
        // Drops any pending callbacks on the handler so none run after the presenter is destroyed,
        // then releases the helper registered in onTakeView.
        this.handler.removeCallbacksAndMessages(null);
        this.permissionHelper.unregister();
    }

    @Override
    public final void onTakeView(final MvpView mvpView) {
        final AppPermissionsView appPermissionsView = (AppPermissionsView) mvpView;
        this.permissionHelper = new PermissionHelper(appPermissionsView.getContext(), R.string.title_permission_manager);
        this.permissionHelper.register();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void queryPackagePermissions(final String packageName)
    {
        final AppPermissionsView view = (AppPermissionsView) this.view;
        // Without an attached view there is no context to query with, so nothing starts.
        if (view == null) {
            return;
        }
        final PackageQuery packageQuery = PackageQuery.getInstance(view.getContext());
        // Each call starts its own thread, so repeated calls run lookups in parallel.
        final Thread thread = new Thread(new f0_2(this, packageQuery, packageName, view, 1));
        thread.start();
    }
}
