package core.app.main.boost.ui.contract;

import app.boost.model.AppInfoItem;

public interface WhiteListMainView extends AppListView {
    void onAppRemoved(AppInfoItem appInfoItem);
}
