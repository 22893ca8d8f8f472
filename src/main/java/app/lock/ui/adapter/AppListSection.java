package app.lock.ui.adapter;

import app.lock.model.AppInfo;

import java.util.List;

public class AppListSection extends AppListItem {

    public List<AppInfo> apps;

    public int getItemType() {
        return apps != null ? apps.size() : 0;
    }
}
