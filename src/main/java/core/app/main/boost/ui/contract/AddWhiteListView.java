package core.app.main.boost.ui.contract;

import app.boost.model.AppInfoItem;

public interface AddWhiteListView extends AppListView {
    void onAppAdded(AppInfoItem appInfoItem);
}
