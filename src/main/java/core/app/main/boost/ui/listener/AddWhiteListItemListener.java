package core.app.main.boost.ui.listener;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;

import app.boost.model.AppInfoItem;
import core.app.main.boost.ui.adapter.WhiteListAdapter;

public class AddWhiteListItemListener implements WhiteListAdapter.ItemClickListener {
    public final PhoneBoostAddWhiteListActivity activity;

    public AddWhiteListItemListener(PhoneBoostAddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WhiteListAdapter adapter, int position, AppInfoItem appInfoItem) {
        activity.getPresenter().addApp(appInfoItem);
    }
}
