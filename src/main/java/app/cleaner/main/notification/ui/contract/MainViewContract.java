package app.cleaner.main.notification.ui.contract;

import app.database.CursorWrapper;
import com.welvelix.common.ui.mvp.view.MvpView;

public interface MainViewContract extends MvpView {
    void showJunkNotifications(CursorWrapper cursor);

    void onStartCleaning();

    void onCleanFinished();

    void showAdAfterCleaning();

    String getInterstitialAdId();
}
