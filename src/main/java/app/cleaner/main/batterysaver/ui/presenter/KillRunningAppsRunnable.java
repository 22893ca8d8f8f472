package app.cleaner.main.batterysaver.ui.presenter;

import com.alsato.boost.batterysaver.ui.presenter.HibernateAppPresenter;

public class KillRunningAppsRunnable implements Runnable {
    public final HibernateAppPresenter presenter;

    public KillRunningAppsRunnable(HibernateAppPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.killRunningApps();
    }
}
