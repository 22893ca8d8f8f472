package core.app.main.boost.ui.listener;

import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostWhiteListMainActivity;

public class WhiteListBackListener implements View.OnClickListener {
    public final PhoneBoostWhiteListMainActivity activity;

    public WhiteListBackListener(PhoneBoostWhiteListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
