/*
 * A labelled row carrying a list of apps; its item type is the app count, or 0 when the list is
 * null.
 */
package app.lock.ui.adapter;

import com.alsato.boost.applock.model.AppInfo;

import java.util.List;

public class AppListSection extends AppListItem {

    public List<AppInfo> apps;

    public int getItemType() {
        return apps != null ? apps.size() : 0;
    }
}
