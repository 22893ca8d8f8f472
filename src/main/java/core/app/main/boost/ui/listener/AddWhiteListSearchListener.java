package core.app.main.boost.ui.listener;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Shows the apps whose name holds the search text.
 */
public class AddWhiteListSearchListener implements TitleBar.OnSearchListener {
    public final PhoneBoostAddWhiteListActivity activity;

    public AddWhiteListSearchListener(PhoneBoostAddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        activity.searchKeyword = text;
        activity.adapter.appFilter.filter(text);
    }

    @Override
    public void onSearch(String text) {
        onSearchTextChanged(text);
    }
}
