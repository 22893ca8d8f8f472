package app.cleaner.main.notification.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import d.h.a.v.d.NotificationAppInfo;

public interface SettingViewContract extends MvpView {
    void showLoading();

    void showAppList(List<NotificationAppInfo> appList);
}
