package core.app.feature.diary.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import cysarel.model.AppUsageData;

/**
 * A page of the app diary that shows the apps' usage times.
 */
public interface AppUsageView extends MvpView {
    void showAppUsage(AppUsageData appUsageData);
}
