package app.cleaner.main.batterysaver.ui.presenter;

import com.alsato.boost.batterysaver.ui.presenter.HibernateAppPresenter;

import java.util.Set;

import app.cleaner.main.common.model.SelectedAppInfo;

public class KillRunningAppsRunnable implements Runnable {
    public final HibernateAppPresenter presenter;
    public final Set<SelectedAppInfo> selectedApps;

    public KillRunningAppsRunnable(HibernateAppPresenter presenter, Set<SelectedAppInfo> selectedApps) {
        this.presenter = presenter;
        this.selectedApps = selectedApps;
    }

    @Override
    public void run() {
        presenter.killRunningApps(selectedApps);
    }
}
