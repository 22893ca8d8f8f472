package core.app.main.boost.ui.listener;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.phoneboost.ui.activity.PhoneBoostWhiteListMainActivity;
import com.alsato.boost.phoneboost.ui.activity.ScanMemoryActivity;
import com.welvelix.common.ui.view.TitleBar;

public class WhiteListButtonClickListener implements TitleBar.OnButtonClickListener {
    public final ScanMemoryActivity activity;

    public WhiteListButtonClickListener(ScanMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, PhoneBoostWhiteListMainActivity.class));
    }
}
