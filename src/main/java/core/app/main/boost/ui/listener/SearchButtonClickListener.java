package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;
import com.welvelix.common.ui.view.TitleBar;

public class SearchButtonClickListener implements TitleBar.OnButtonClickListener {
    public final PhoneBoostAddWhiteListActivity activity;

    public SearchButtonClickListener(PhoneBoostAddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.titleBar.setTitleMode(TitleBar.TitleMode.Search);
    }
}
