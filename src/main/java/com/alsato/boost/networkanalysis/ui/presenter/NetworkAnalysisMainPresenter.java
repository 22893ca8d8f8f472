package com.alsato.boost.networkanalysis.ui.presenter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alsato.boost.networkanalysis.NetworkAnalysisManager;
import com.alsato.boost.networkanalysis.ui.contract.NetworkAnalysisMainContract;
import com.welvelix.common.Logger;
import com.welvelix.common.ui.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import d.h.a.u.c.AppNetworkInfo;
import app.file.util.AppUtils;

/**
 * Reads each app's network use since midnight off the main thread and hands it to the screen; stops
 * the apps the user picks.
 */
public class NetworkAnalysisMainPresenter extends BasePresenter<NetworkAnalysisMainContract.V> implements NetworkAnalysisMainContract.P {
    public static final Logger gDebug = Logger.create(NetworkAnalysisMainPresenter.class);

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static long getStartOfToday(long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void loadAppNetworkInfos() {
        NetworkAnalysisMainContract.V view = getView();
        if (view == null) {
            return;
        }
        Context context = view.getContext().getApplicationContext();
        view.showLoading();
        executor.execute(() -> {
            long now = System.currentTimeMillis();
            List<AppNetworkInfo> apps = NetworkAnalysisManager.getInstance(context).networkStatHelper
                    .getAppNetworkInfos(getStartOfToday(now), now);
            boolean hasNetwork = AppUtils.isNetworkAvailable(context);
            handler.post(() -> {
                NetworkAnalysisMainContract.V currentView = getView();
                if (currentView != null) {
                    currentView.showAppNetworkInfos(apps, hasNetwork);
                }
            });
        });
    }

    @Override
    public void stopApps(Collection<AppNetworkInfo> apps) {
        NetworkAnalysisMainContract.V view = getView();
        if (view == null || apps.isEmpty()) {
            return;
        }
        ActivityManager activityManager = (ActivityManager) view.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int count = 0;
        for (AppNetworkInfo app : new ArrayList<>(apps)) {
            gDebug.d("Stop " + app.packageName);
            activityManager.killBackgroundProcesses(app.packageName);
            count++;
        }
        view.showAppsStopped(count);
        loadAppNetworkInfos();
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
