package core.app.main.boost.ui.contract;

import com.welvelix.common.ui.mvp.view.MvpView;

import java.util.List;

import app.boost.model.AppInfoItem;

/**
 * A screen listing apps for the phone boost whitelist.
 */
public interface AppListView extends MvpView {
    void showLoading();

    void showApps(List<AppInfoItem> apps);
}
