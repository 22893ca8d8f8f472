package com.alsato.boost.networkanalysis.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;
import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.Collection;
import java.util.List;

import d.h.a.u.c.AppNetworkInfo;

public interface NetworkAnalysisMainContract {

    interface V extends MvpView {
        void showLoading();

        void showAppNetworkInfos(List<AppNetworkInfo> apps, boolean hasNetwork);

        void showAppsStopped(int count);
    }

    interface P extends Presenter<V> {
        /**
         * Reads today's network use of each app.
         */
        void loadAppNetworkInfos();

        /**
         * Stops the apps' background processes, then reads the use again.
         */
        void stopApps(Collection<AppNetworkInfo> apps);
    }
}
