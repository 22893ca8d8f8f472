/*
 * Kills running apps that the user selected for hibernation. onTakeView fetches the MemoryManager
 * from the view's context, and hibernateSelectedApps hands the selection to
 * KillRunningAppsRunnable on a new thread. killRunningApps keeps only those running apps whose
 * entries match a selected package name and kills them.
 */
package com.alsato.boost.batterysaver.ui.presenter;

import android.content.Context;

import com.alsato.boost.phoneboost.model.RunningApp;

import app.cleaner.main.batterysaver.ui.contract.HibernateAppContract;
import app.cleaner.main.batterysaver.ui.contract.HibernateAppView;
import app.cleaner.main.batterysaver.ui.presenter.KillRunningAppsRunnable;
import app.cleaner.main.common.model.SelectedAppInfo;
import com.cleaner.app.boost.MemoryManager;
import com.welvelix.common.Logger2;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HibernateAppPresenter extends BasePresenter<HibernateAppView> implements HibernateAppContract {


    public static final Logger2 LOG = Logger2.forClass(HibernateAppPresenter.class);
    /**
     * Set in onTakeView; killRunningApps dereferences it, so a view must be taken before any kill.
     */
    public MemoryManager batteryManager;

    @Override
    public void onTakeView(HibernateAppView view) {
        Context context = view.getContext();
        batteryManager = MemoryManager.getInstance(context);

    }

    @Override
    public void hibernateSelectedApps(final Set<SelectedAppInfo> hibernateSelectedApps) {
        HibernateAppView view = this.view;
        if (view == null) {
            return;
        }
        LOG.debug("hibernateSelectedApps");

        // The work runs on a separate thread, and nothing is reported back to the view here.
        Thread thread = new Thread(new KillRunningAppsRunnable(this, hibernateSelectedApps));
        thread.start();
    }


    public final void killRunningApps(Set<SelectedAppInfo> hibernateSelectedApps) {
        List<RunningApp> runningApps = batteryManager.scanRunningApps(null).runningApps;
        // A null or empty scan result means nothing is killed.
        if (runningApps != null && !runningApps.isEmpty()) {
            List<RunningApp> selectedApps = new ArrayList<>();
            for (SelectedAppInfo app : hibernateSelectedApps) {
                selectedApps.add(new RunningApp(app.packageName));
            }
            // The match relies on RunningApp equality; for running {a, b, c} and selected {b, d},
            // only b remains to be killed.
            runningApps.retainAll(selectedApps);

            batteryManager.appController.killApps(runningApps, true);

        }
    }
}
