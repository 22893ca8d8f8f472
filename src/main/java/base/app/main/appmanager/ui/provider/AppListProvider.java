package base.app.main.appmanager.ui.provider;

import base.app.main.appmanager.model.AppInfo;
import base.app.main.appmanager.ui.adapter.AppListAdapter;

import java.util.List;

/**
 * The host of the app list pages: gives them the apps and the item listener.
 */
public interface AppListProvider {
    List<AppInfo> getAppList();

    AppListAdapter.Listener getListener();
}
