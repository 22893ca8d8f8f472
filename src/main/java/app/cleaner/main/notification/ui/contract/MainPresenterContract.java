package app.cleaner.main.notification.ui.contract;

import com.welvelix.common.ui.mvp.presenter.Presenter;

public interface MainPresenterContract extends Presenter<MainViewContract> {
    void reloadJunkNotifications();

    void cleanJunkNotifications();

    void deleteJunkNotification(int id);

    void openJunkNotification(int id);
}
