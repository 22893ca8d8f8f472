package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;

public class AddWhiteListBackListener implements View.OnClickListener {
    public final PhoneBoostAddWhiteListActivity activity;

    public AddWhiteListBackListener(PhoneBoostAddWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
