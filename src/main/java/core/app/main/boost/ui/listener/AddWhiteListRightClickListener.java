package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Leaves the search.
 */
public class AddWhiteListRightClickListener implements View.OnClickListener {
    public final PhoneBoostAddWhiteListActivity activity;

    public AddWhiteListRightClickListener(PhoneBoostAddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.View);
    }
}
