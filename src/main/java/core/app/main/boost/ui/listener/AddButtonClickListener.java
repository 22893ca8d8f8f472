package core.app.main.boost.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostAddWhiteListActivity;
import com.alsato.boost.phoneboost.ui.activity.PhoneBoostWhiteListMainActivity;
import com.welvelix.common.ui.view.TitleBar;

public class AddButtonClickListener implements TitleBar.OnButtonClickListener {
    public final PhoneBoostWhiteListMainActivity activity;

    public AddButtonClickListener(PhoneBoostWhiteListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, PhoneBoostAddWhiteListActivity.class));
    }
}
