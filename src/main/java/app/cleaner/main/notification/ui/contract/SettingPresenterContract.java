package app.cleaner.main.notification.ui.contract;

import android.content.pm.PackageManager;

import com.welvelix.common.ui.mvp.presenter.Presenter;

import d.h.a.v.d.NotificationAppInfo;

public interface SettingPresenterContract extends Presenter<SettingViewContract> {
    void loadApps(PackageManager packageManager);

    void switchIntercept(NotificationAppInfo appInfo);
}
