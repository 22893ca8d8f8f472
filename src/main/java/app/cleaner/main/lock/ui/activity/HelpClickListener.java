package app.cleaner.main.lock.ui.activity;

import android.content.Intent;
import android.view.View;

import com.alsato.boost.applock.ui.activity.DisguiseLockActivity;
import com.alsato.boost.applock.ui.activity.DisguiseLockGuideActivity;
import com.welvelix.common.ui.view.TitleBar;

/**
 * Help on the disguise page: the disguise guide again.
 */
public class HelpClickListener implements TitleBar.OnButtonClickListener {

    public final DisguiseLockActivity activity;

    public HelpClickListener(DisguiseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View button, TitleBar.TitleButtonData buttonData, int position) {
        activity.startActivity(new Intent(activity, DisguiseLockGuideActivity.class));
    }
}
